package unnamed

/** The app's channel, ids and debug flag under the names the analytics set-up uses; the values are [AppConfig]'s. */
object AppContext {
    fun getChannel(): String = AppConfig.getChannel()
    fun isDebug(): Boolean = AppConfig.isDebug()
    fun getUid(): String = AppConfig.getUserId()
    fun getAppId(): String = AppConfig.appId()
}
