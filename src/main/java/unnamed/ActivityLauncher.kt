package unnamed

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.widget.WidgetCourseAct

/**
 * Opens the app's guides: the tutorial page (widgets, themes, icons, text lock, permissions), the app's system
 * settings, or the device's home screen. The flag some callers pass with a tutorial is not used.
 */
object ActivityLauncher {
    fun launch(context: Context, flag: Boolean = false) = start(context, Intent(context, WidgetCourseAct::class.java))
    fun launchActivity(context: Context) = launch(context)
    fun openGuide(context: Context) = launch(context)
    fun openWidgetGuide(context: Context) = launch(context)
    fun openFloatGuide(context: Context) = launch(context)
    fun openAccessibleGuide(context: Context) = launch(context)
    fun launchTutorial(context: Context) = launch(context)
    fun startTutorial(context: Context, flag: Boolean) = launch(context, flag)
    fun launchThemeDetailsTutorial(context: Context, flag: Boolean) = launch(context, flag)
    fun setGuideShown(context: Context, flag: Boolean) = launch(context, flag)

    fun launchAppSettings(context: Context) = AppUtils.launchAppDetailsSettings()

    /** The device's home screen, where the user adds the widget just saved. */
    fun index(context: Context) =
        start(context, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
