/*
 * Adjusts a window's status bar (transparent or colored background, icon style, and a dialog
 * variant), choosing flags by SDK level. On Lollipop and later, each method sets layout-stable and
 * fullscreen system UI visibility, asks to draw system bar backgrounds and then sets the color;
 * the activity methods also clear the translucent flag first. On KitKat they only touch the
 * translucent flag. The status bar height is read by reflection and cached in a singleton field,
 * so later calls reuse it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarHelper {
    /**
     * Cached height in pixels; 0 means not yet read or the read failed, so a failed read is
     * retried on the next call.
     */
    private var statusBarHeight = 0

    // Reads the status bar height resource id reflectively and caches the pixel size
    private fun readStatusBarHeight(res: Resources?): Int {
        // A null Resources skips the lookup and returns the cached value, which is 0 if nothing
        // was read yet.
        if (statusBarHeight <= 0 && res != null) {
            try {
                val clazz = Class.forName(StringCrypto.decrypt(""))
                val obj = clazz.newInstance()
                // The id is read from a field on a fresh instance and parsed from its string form;
                // a non-numeric value throws and is caught below.
                val id = clazz.getField(StringCrypto.decrypt(""))[obj].toString().toInt()
                statusBarHeight = res.getDimensionPixelSize(id)
            } catch (e: Exception) {
                // Any failure is only logged, leaving the height at 0.
                e.printStackTrace()
            }
        }
        return statusBarHeight
    }

    fun setStatusBarTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        when {
            // The translucent flag is cleared before background drawing is requested, so the two
            // do not stay set together.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // This assignment replaces any earlier visibility flags rather than adding to
                // them; layout-stable plus fullscreen lets content draw under the status bar.
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
            // On KitKat only the translucent flag is cleared; below KitKat nothing happens.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }


    fun setStatusBarColor(activity: Activity?, color: Int) {
        val window = activity?.window ?: return
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Adds the light-status-bar flag for dark icons on a light color; that flag only
                // takes effect from Marshmallow.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = color
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                // KitKat cannot set a status bar color, so the bar is made translucent and color
                // is ignored.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    fun setDialogTransparentStatusBar(dialog: Dialog) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // The window is force-unwrapped, so a dialog without a window throws
                // NullPointerException.
                dialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                dialog.window!!.statusBarColor = Color.TRANSPARENT
            }
            else -> {
                // This branch also covers versions below KitKat.
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    fun getStatusBarHeight(res: Resources?): Int {
        return when {
            // Below KitKat the height is reported as 0 without reading or caching anything.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                readStatusBarHeight(res)
            }
            else -> {
                0
            }
        }
    }

    fun setStatusBarDarkMode(activity: Activity?, transparent: Boolean) {
        val window = activity?.window ?: return
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // transparent leaves the light-status-bar flag off; otherwise it is set to ask for
                // dark icons.
                if (transparent) {
                    window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                } else {
                    window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    // The extra ImmersiveHelper call runs only in the non-transparent branch, and
                    // only when SystemChecker reports it is needed.
                    if (SystemChecker.needsStatusBarPatch()) {
                        ImmersiveHelper.applyStatusBarMode(activity, true)
                    }
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Both branches end with a transparent color, so the transparent argument chooses
                // icon style, not background.
                window.statusBarColor = Color.TRANSPARENT
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
