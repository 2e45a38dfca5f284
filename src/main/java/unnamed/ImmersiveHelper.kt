package unnamed

import android.app.Activity

/** Dark status bar text on systems without the light status bar flag, through the vendor window extra flag. */
object ImmersiveHelper {
    fun applyStatusBarMode(activity: Activity?, dark: Boolean): Boolean {
        val window = activity?.window ?: return false
        return try {
            val params = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params)
            val setExtraFlags = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            setExtraFlags.invoke(window, if (dark) flag else 0, flag)
            true
        } catch (e: Exception) {
            false
        }
    }
}
