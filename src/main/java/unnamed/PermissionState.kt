package unnamed

/**
 * 权限状态封装
 */
data class PermissionState(
    var backgroundPopPermission: Boolean = false,
    var lockShowPermission: Boolean = false
)
