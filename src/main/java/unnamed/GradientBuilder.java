/*
 * Builds a GradientDrawable through chained calls: each setter forwards one property to the single
 * wrapped drawable and returns the same builder. Static factories start from a blank drawable, an
 * existing one, an orientation with colors, a snapped angle, or a corner radius. Angles pass
 * through toOrientation, which rounds to the nearest 45 degrees and picks one of eight
 * orientations, and the per-corner helpers expand into the eight-value radii array. The result is
 * read with getDrawable or handed to ViewStyler by applyTo, and setters called afterwards keep
 * changing that same instance.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

public final class GradientBuilder {

    /**
     * Final and never null, because the only assigning constructor replaces a null argument with a
     * new empty drawable.
     */
    private final GradientDrawable drawable;

    private GradientBuilder() {
        this(new GradientDrawable());
    }

    private GradientBuilder(GradientDrawable drawable) {
        // The null fallback lets wrap(null) return a usable builder over a fresh drawable instead
        // of failing.
        this.drawable = drawable != null ? drawable : new GradientDrawable();
    }

    /**
     * The angle is snapped by toOrientation, so 100 degrees gives the same BOTTOM_TOP drawable as
     * 90.
     */
    public static GradientBuilder ofAngle(int angle, @ColorInt int[] colors) {
        return new GradientBuilder(new GradientDrawable(toOrientation(angle), colors));
    }

    public static GradientBuilder wrap(GradientDrawable drawable) {
        return new GradientBuilder(drawable);
    }

    public static GradientBuilder create() {
        return new GradientBuilder();
    }

    public static GradientBuilder ofOrientation(GradientDrawable.Orientation orientation,
                                                @ColorInt int[] colors) {
        return new GradientBuilder(new GradientDrawable(orientation, colors));
    }

    public static GradientBuilder ofRadiusColor(float radius,
                                                @ColorInt int color) {
        return new GradientBuilder()
                .setCornerRadius(radius)
                .setColor(color);
    }

    public static GradientBuilder ofRadius(float radius) {
        return new GradientBuilder().setCornerRadius(radius);
    }

    public GradientBuilder setGradientCenter(float x, float y) {
        if (drawable != null) drawable.setGradientCenter(x, y);
        return this;
    }

    /**
     * Returns the live drawable, so later builder calls still change it.
     */
    public GradientDrawable getDrawable() {
        return drawable;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setPadding(int left, int top, int right, int bottom) {
        if (drawable != null) drawable.setPadding(left, top, right, bottom);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public GradientBuilder setOrientation(GradientDrawable.Orientation orientation) {
        if (drawable != null) drawable.setOrientation(orientation);
        return this;
    }

    public GradientBuilder setShape(int shape) {
        if (drawable != null) drawable.setShape(shape);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setThickness(int thickness) {
        if (drawable != null) drawable.setThickness(thickness);
        return this;
    }

    /**
     * Delegates to toOrientation, so the angle is snapped to a 45-degree step, and a null result
     * is passed straight to setOrientation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public GradientBuilder setAngle(int degrees) {
        return setOrientation(toOrientation(degrees));
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setInnerRadiusRatio(float ratio) {
        if (drawable != null) drawable.setInnerRadiusRatio(ratio);
        return this;
    }

    /**
     * Maps any int angle to the nearest of eight orientations, counting counter-clockwise from
     * LEFT_RIGHT at 0.
     */
    public static GradientDrawable.Orientation toOrientation(int degrees) {
        // Rounds degrees/45 to an int, scales back and folds into 0..359. For 100, round(2.22)=2
        // gives 90, which is BOTTOM_TOP. For -45, -45 % 360 is -45, and adding 360 gives 315,
        // which is TL_BR. 22 rounds to 0 while 23 rounds to 45. The null default is reached only
        // when the step times 45 overflows int, for degrees near the int limits.
        switch ((Math.round(degrees / 45f) * 45 % 360 + 360) % 360) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return null;
        }
    }

    public GradientBuilder setCornerRadius(float radius) {
        if (drawable != null) drawable.setCornerRadius(radius);
        return this;
    }

    /**
     * Rounds top-left and bottom-left and sets the right corners to 0, replacing any per-corner
     * radii set before.
     */
    public GradientBuilder setLeftCornerRadius(float radius) {
        return setCornerRadii(radius, 0f, 0f, radius);
    }

    /**
     * A single color makes the drawable a solid fill rather than a gradient, and setColors
     * switches it back.
     */
    public GradientBuilder setColor(@ColorInt int color) {
        if (drawable != null) drawable.setColor(color);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public GradientBuilder setColors(@ColorInt int[] colors) {
        if (drawable != null) drawable.setColors(colors);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GradientBuilder setStroke(int width, ColorStateList colors) {
        if (drawable != null) drawable.setStroke(width, colors);
        return this;
    }

    /**
     * dashWidth is the dash length and dashGap the space between dashes, both in pixels, and a
     * dashWidth of 0 draws a solid line.
     */
    public GradientBuilder setDashedStroke(int width, @ColorInt int color, float dashWidth, float dashGap) {
        if (drawable != null) drawable.setStroke(width, color, dashWidth, dashGap);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setThicknessRatio(float ratio) {
        if (drawable != null) drawable.setThicknessRatio(ratio);
        return this;
    }

    /**
     * Rounds only the top two corners, and the bottom pair is reset to 0.
     */
    public GradientBuilder setTopCornerRadius(float radius) {
        return setCornerRadii(radius, radius, 0f, 0f);
    }

    public GradientBuilder setGradientRadius(float radius) {
        if (drawable != null) drawable.setGradientRadius(radius);
        return this;
    }

    /**
     * 0 makes the drawable fully transparent and 255 fully opaque.
     */
    public GradientBuilder setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (drawable != null) drawable.setAlpha(alpha);
        return this;
    }

    public GradientBuilder setGradientType(int type) {
        if (drawable != null) drawable.setGradientType(type);
        return this;
    }

    /**
     * Uses the same inset on all four sides, so it carries setPadding's API requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setPaddingAll(int padding) {
        return setPadding(padding, padding, padding, padding);
    }

    public GradientBuilder setUseLevel(boolean useLevel) {
        if (drawable != null) drawable.setUseLevel(useLevel);
        return this;
    }

    public GradientBuilder setStrokeColor(int width, @ColorInt int color) {
        if (drawable != null) drawable.setStroke(width, color);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public GradientBuilder setInnerRadius(int radius) {
        if (drawable != null) drawable.setInnerRadius(radius);
        return this;
    }

    /**
     * Top-right and bottom-right get the radius, and the left side goes square.
     */
    public GradientBuilder setRightCornerRadius(float radius) {
        return setCornerRadii(0f, radius, radius, 0f);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GradientBuilder setDashedStrokeStateList(int width, ColorStateList colors, float dashWidth, float dashGap) {
        if (drawable != null) drawable.setStroke(width, colors, dashWidth, dashGap);
        return this;
    }

    public GradientBuilder setSize(int width, int height) {
        if (drawable != null) drawable.setSize(width, height);
        return this;
    }

    /**
     * Rounds the bottom edge only, zeroing both top corners.
     */
    public GradientBuilder setBottomCornerRadius(float radius) {
        return setCornerRadii(0f, 0f, radius, radius);
    }

    /**
     * GradientDrawable reads eight values as x/y radius pairs per corner, clockwise from top-left,
     * so repeating each value gives circular corners. A new array is built on every call.
     */
    public GradientBuilder setCornerRadii(float topLeft,
                                          float topRight,
                                          float bottomRight,
                                          float bottomLeft) {
        if (drawable != null) {
            drawable.setCornerRadii(new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            });
        }
        return this;
    }

    /**
     * Passes this builder's own drawable to ViewStyler and returns the view with its type kept, so
     * callers can chain without a cast.
     */
    public <T extends View> T applyTo(T view) {
        ViewStyler.applyBackground(view, drawable);
        return view;
    }

    /**
     * The fill comes from a ColorStateList, so its color can follow the view's state.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GradientBuilder setColorStateList(ColorStateList color) {
        if (drawable != null) drawable.setColor(color);
        return this;
    }
}
