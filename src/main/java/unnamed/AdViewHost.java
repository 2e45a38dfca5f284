/*
 * getContainerView returns null, so callers get no container view.
 */
package unnamed;

import android.view.ViewGroup;

public class AdViewHost {
    public static ViewGroup getContainerView() { return null; }
}
