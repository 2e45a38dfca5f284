/*
 * The sound, preview and timer actions go to one WallpaperNotifier, created from AppConfig.context
 * on first use. The background action only relaunches this app by its package name.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils

/**
 * 操作栏通知：声音开关、换一批预览、定时切换、点击背景打开应用
 */
object OperateNotificationHelper {

    private val notifier by lazy { WallpaperNotifier(AppConfig.context) }

    fun setSoundOn(on: Boolean) {
        // The notifier receives the negation of on, together with true.
        notifier.updateSoundIcon(!on, true)
    }

    fun switchPreview() {
        notifier.loadPreviews(true)
    }

    fun toggleTimeSwitch() {
        notifier.loadPreviews(true)
        notifier.scheduleAlarm()
    }

    fun switchLayoutBackground() {
        AppUtils.launchApp(AppUtils.getAppPackageName())
    }
}
