/*
 * Holds one process-wide flag that only markRequesting can change, and only to true.
 */
package unnamed

/**
 * 记下正在跳系统页申请权限（回来时不当作从后台返回）
 */
object PermissionRequestTracker {
    var requesting = false
        private set

    fun markRequesting() {
        requesting = true
    }
}
