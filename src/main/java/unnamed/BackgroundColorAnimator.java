/*
 * Animates a view's background between startColor and shadowColor with an ArgbEvaluator and a
 * fast-out-slow-in curve, writing each frame through target.setBackgroundColor. fadeToShadowColor
 * and fadeToStartColor run the two directions, while showStartColor and setColorFraction set a
 * color at once without an animator. Durations come from the inherited animationDuration unless
 * skipAnimation is set.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BackgroundColorAnimator extends AbstractViewAnimator {
    public ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Zero as an ARGB int is fully transparent black, so an unset start color fades from or to
     * transparent.
     */
    public int startColor = 0;

    public boolean skipAnimation = false;

    public int shadowColor;

    @Override
    public void fadeToStartColor() {
        // Does nothing when the inherited disabled flag is set, leaving the background as it is.
        if (disabled) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, shadowColor, startColor);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        registerAnimator(anim);
        anim.setInterpolator(new FastOutSlowInInterpolator());
        // A zero duration with skipAnimation makes the animator land on its end value at once
        // instead of tweening.
        anim.setDuration(skipAnimation ? 0L : animationDuration).start();
    }

    public BackgroundColorAnimator(View view, int animationDurationMillis, int shadowColor) {
        super(view, animationDurationMillis);
        this.shadowColor = shadowColor;
    }

    @Override
    public void showStartColor() {
        target.setBackgroundColor(startColor);
    }

    public BackgroundColorAnimator() {
        super();
    }

    /**
     * Interpolates each ARGB channel between the two colors: 0 yields startColor, 1 yields
     * shadowColor, and 0.5 from transparent to opaque black gives a half-transparent black.
     */
    public int colorAt(float fraction) {
        return (int) evaluator.evaluate(fraction, startColor, shadowColor);
    }

    public void setColorFraction(float v) {
        target.setBackgroundColor((Integer) colorAt(v));
    }

    @Override
    public void fadeToShadowColor() {
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, startColor, shadowColor);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setDuration(skipAnimation ? 0L : animationDuration).start();
    }
}
