/*
 * record keeps the intent's data URI, else its component class name; a null intent stores null.
 */
package unnamed

import android.content.Intent

/**
 * 记录本次启动从哪里进入（桌面、推送、小组件、外部链接）
 */
object RouteRecorder {
    var lastRoute: String? = null
        private set

    fun record(intent: Intent?) {
        lastRoute = intent?.data?.toString() ?: intent?.component?.className
    }
}
