/*
 * Keeps the decorate settings in SPUtils' default preferences: WeChat and QQ switches, an alpha
 * value and a video path, with several alias methods writing the same keys. It also reports
 * whether an enabled accessibility service belongs to this package and opens the system
 * accessibility settings. requestPermission parks a single callback and starts the permission
 * page. Whichever of onAllPermissionsGranted or onPermissionsIncomplete runs first delivers 1 or 0
 * and clears it, so a later report reaches no one.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 无障碍（装扮）辅助（启动部分）：进程启动时记下应用上下文，其余由装扮部分补全
 */
object AccessibilityHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        appContext = context.applicationContext
    }

    // 功能开关（开关页）：微信、QQ 装扮开关与装扮透明度（0-100）
    private const val KEY_WECHAT = "decorate_wechat_on"
    private const val KEY_QQ = "decorate_qq_on"
    private const val KEY_PROGRESS = "decorate_alpha_progress"

    fun isWechatEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY_WECHAT, false)

    fun setWechatEnabled(enabled: Boolean) = SPUtils.getInstance().put(KEY_WECHAT, enabled)

    fun isQqEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY_QQ, false)

    fun setQqEnabled(enabled: Boolean) = SPUtils.getInstance().put(KEY_QQ, enabled)

    /**
     * Falls back to 50 when nothing was saved; saveProgress stores any Int without clamping it to
     * 0-100.
     */
    fun getProgress(): Int = SPUtils.getInstance().getInt(KEY_PROGRESS, 50)

    fun saveProgress(progress: Int) = SPUtils.getInstance().put(KEY_PROGRESS, progress)

    fun loadProgress(): Int = getProgress()

    // 无障碍服务是否已为本应用开启（文字锁屏等的应用使用权限）
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // FEEDBACK_ALL_MASK lists enabled services of every feedback type; the result is true if
        // any of them is declared in this app's package.
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { it.resolveInfo.serviceInfo.packageName == context.packageName }
    }

    fun openAccessibilitySettings(context: Context) {
        // NEW_TASK is added because the caller may pass a non-Activity context.
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun enableAccessibility(context: Context) = openAccessibilitySettings(context)

    fun requestAccessibility(context: Context) = openAccessibilitySettings(context)

    // 装扮详情页：所选的微信/QQ 与透明度，权限申请，装扮视频
    private const val KEY_DECORATE_PATH = "decorate_video_path"
    /**
     * Holds at most one pending request: a second requestPermission replaces the first callback,
     * which then never hears back.
     */
    private var permissionCallback: ResultCallback2<Int>? = null

    fun setWxChoose(checked: Boolean) = setWechatEnabled(checked)

    fun setQqChoose(checked: Boolean) = setQqEnabled(checked)

    fun setAlphaProgress(progress: Int) = saveProgress(progress)

    fun isServiceEnabled(context: Context) = isAccessibilityEnabled(context)

    /** Opens the decorate permission page; [callback] gets 1 when the overlay and the service are both on, else 0. */
    fun requestPermission(activity: Activity, callback: ResultCallback2<Int>) {
        permissionCallback = callback
        activity.startActivity(Intent(activity, PermissionForDecorateViewActivity::class.java))
    }

    fun onAllPermissionsGranted() = finishPermission(1)

    fun onPermissionsIncomplete() = finishPermission(0)

    private fun finishPermission(result: Int) {
        val callback = permissionCallback
        // Cleared before the call, so a callback that starts a new request keeps its new callback.
        permissionCallback = null
        callback?.call(result)
    }

    /** Makes the downloaded video of [bean] the WeChat/QQ background the decorate service shows. */
    fun saveDecorateBean(context: Context, bean: WallPaperBean) {
        SPUtils.getInstance().put(KEY_DECORATE_PATH, WallPaperModuleHelper.getWallpaperFilePath(context, bean))
    }

    fun getDecoratePath(): String = SPUtils.getInstance().getString(KEY_DECORATE_PATH, "")
}
