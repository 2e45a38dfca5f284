/*
 * Static helper that calls View.setBackground; its private constructor blocks instances.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets built drawables on views (GradientBuilder.applyTo). */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
