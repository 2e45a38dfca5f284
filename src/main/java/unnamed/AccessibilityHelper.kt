package unnamed

import android.content.Context

/**
 * 无障碍（装扮）辅助（启动部分）：进程启动时记下应用上下文，其余由装扮部分补全
 */
object AccessibilityHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
