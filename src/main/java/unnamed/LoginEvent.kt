package unnamed

/** Posted on the EventBus when the user signs in (with the account's [loginInfo]) or signs out; read under many names. */
class LoginEvent(val loginInfo: ResourceConfig? = null, val isLogin: Boolean = false) {
    val config get() = loginInfo

    @get:JvmName("resourceConfigValue")
    val resourceConfig get() = loginInfo
    fun getResourceConfig() = loginInfo

    val isLoggedIn get() = isLogin
    val loggedIn get() = isLogin
    fun isLoginSuccess() = isLogin
    fun isSuccess() = isLogin
}
