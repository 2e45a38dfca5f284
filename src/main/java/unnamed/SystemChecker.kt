package unnamed

import android.os.Build

/** Facts about the running system. */
object SystemChecker {
    // Before Android M the light status bar flag does not exist, so dark status bar text needs the vendor window flag
    fun needsStatusBarPatch(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
}
