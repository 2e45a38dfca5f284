/*
 * Holds one StatusListener for login and ad-switch state; setting a new one replaces it, and null
 * clears it.
 */
package unnamed

/**
 * 调试时查看广告状态：登录与广告开关由设置的监听提供
 */
object AdStatusManager {
    interface StatusListener {
        fun isLoggedIn(): Boolean
        fun isAdEnabled(): Boolean
    }

    private var statusListener: StatusListener? = null

    fun setStatusListener(listener: StatusListener?) {
        statusListener = listener
    }
}
