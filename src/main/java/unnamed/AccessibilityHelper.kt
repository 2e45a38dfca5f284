package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.SPUtils

/**
 * 无障碍（装扮）辅助（启动部分）：进程启动时记下应用上下文，其余由装扮部分补全
 */
object AccessibilityHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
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

    fun getProgress(): Int = SPUtils.getInstance().getInt(KEY_PROGRESS, 50)

    fun saveProgress(progress: Int) = SPUtils.getInstance().put(KEY_PROGRESS, progress)

    // 无障碍服务是否已为本应用开启（文字锁屏等的应用使用权限）
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { it.resolveInfo.serviceInfo.packageName == context.packageName }
    }

    fun openAccessibilitySettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
