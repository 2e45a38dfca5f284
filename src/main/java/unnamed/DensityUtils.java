/*
 * Uses the system resources' density, not that of any context.
 */
package unnamed;

import android.content.res.Resources;

/** dp and pixels with the system display density. */
public class DensityUtils {
    public static int dpToPx(float p0) {
        // Adding 0.5 before truncating rounds non-negative values: 10 at density 2.75 gives 28.0,
        // so the result is 28.
        return (int) (p0 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int p0) {
        return (int) (p0 / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(int p0) {
        return px2dp(p0);
    }
}
