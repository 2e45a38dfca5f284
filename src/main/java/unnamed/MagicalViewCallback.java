/*
 * Declares callbacks for scale changes, readiness, swipe toggling, reset and dismissal tied to a
 * MagicalView.
 */
package unnamed;

import com.luck.picture.lib.magical.MagicalView;

public interface MagicalViewCallback {
    void onScaleChanged(float scaleFactor);

    void onViewReady(MagicalView magicalView, boolean allow);

    void setSwipeEnabled(boolean enabled);

    void onReset();

    void onDismiss();
}
