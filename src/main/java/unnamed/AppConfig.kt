/*
 * Keeps app-wide settings in memory: setServerConfig stores the application and server config, and
 * the getters read them, falling back to Utils.getApp() or empty values until it runs. User id and
 * token are set by callers and kept as non-null strings. The user-state, VIP and progress-overlay
 * members keep no state of their own; each forwards to AppConfig2, often under several names.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

/**
 * The app's own settings (application, server config, channel, debug, signed-in user id and token), and, under the
 * names many callers use, the user state and the progress overlay of [AppConfig2].
 */
object AppConfig {
    /**
     * Null until setServerConfig runs; the application property falls back to Utils.getApp()
     * meanwhile, while application() and isDebug see the null.
     */
    private var app: Application? = null
    private var serverConfig: ServerConfig? = null
    private var currentUserId: String = ""
    private var currentToken: String = ""

    val instance: AppConfig get() = this

    /** Set by MainApplication at start. */
    fun setServerConfig(application: Application, config: ServerConfig) {
        app = application
        serverConfig = config
    }

    val application: Application get() = app ?: Utils.getApp()
    fun application(): Application? = app

    /**
     * JvmName renames the property getter so its JVM signature does not clash with fun
     * getContext(); the same reason applies to channelValue, sexValue, firstDayValueOf and
     * superVip below.
     */
    @get:JvmName("contextValue")
    val context: Context get() = application
    val appContext: Context get() = application.applicationContext
    fun context(): Context = application
    fun getContext(): Context = application

    @get:JvmName("channelValue")
    val channel: String get() = serverConfig?.channel ?: ""
    fun channel(): String = channel
    fun getChannel(): String = channel

    /** No sub-channel is configured apart from the channel. */
    val subChannel: String get() = channel

    /**
     * The key is the config's secret field, empty before setServerConfig.
     */
    val appKey: String get() = serverConfig?.secret ?: ""
    fun appKey(): String = appKey
    fun appId(): String = serverConfig?.appId ?: ""
    fun versionName(): String = serverConfig?.version ?: ""
    /**
     * Read from the installed package on each access, not from ServerConfig.
     */
    val versionCode: Int get() = AppUtils.getAppVersionCode()

    /** No ad placement is configured by default. */
    fun defaultPlacement(): String = ""

    /**
     * Tests the FLAG_DEBUGGABLE bit of the stored application's flags: a debuggable build gives
     * true, a release build false, and it is false before setServerConfig because the
     * Utils.getApp() fallback is not used here.
     */
    fun isDebug(): Boolean = app?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false
    fun isDebugMode() = isDebug()
    fun isDebugEnabled() = isDebug()
    fun isLogEnabled() = isDebug()

    /**
     * A null id is stored as an empty string, so userId() and getUserId() never return null;
     * setToken does the same for the token.
     */
    fun setUserId(userId: String?) {
        currentUserId = userId ?: ""
    }

    fun userId(): String = currentUserId
    fun getUserId(): String = currentUserId

    fun setToken(token: String?) {
        currentToken = token ?: ""
    }

    fun onWindowFocus(activity: Activity) {}

    // The user state, from AppConfig2.
    @get:JvmName("sexValue")
    val sex: Int get() = AppConfig2.getSex()
    fun getSex(): Int = AppConfig2.getSex()

    @get:JvmName("firstDayValueOf")
    val firstDayValue: Int get() = AppConfig2.getFirstDayValue()
    fun getFirstDayValue(): Int = AppConfig2.getFirstDayValue()
    fun isFirstDay() = AppConfig2.isFirstDay()
    fun getLaunchCount() = AppConfig2.getLaunchCount()
    fun getUserInfo(): DevicesUserInfo? = AppConfig2.getUserInfo()
    fun refreshUserInfo() = AppConfig2.loadUserInfo()
    /**
     * refreshLoginInfo and loadLoginInfo reach the same AppConfig2 call.
     */
    fun refreshLoginInfo() = AppConfig2.loadLoginInfo()
    fun loadLoginInfo() = AppConfig2.loadLoginInfo()
    fun hasLoginInfo() = AppConfig2.hasLoginInfo()
    fun setLoginInfo(info: ResourceConfig?) = AppConfig2.setLoginInfo(info)
    fun loadMainBodyType(): MainBodyType = AppConfig2.getMainBodyTypeName()
    fun isLoggedIn() = AppConfig2.isLoggedIn()
    fun isVerifiedUser() = AppConfig2.isVerifiedUser()
    fun isIaaMode() = AppConfig2.isIaaMode()
    fun isSameChannel(code: Int) = AppConfig2.isSameChannel(code)
    fun isSwitchOn(code: Int) = AppConfig2.isSameChannel(code)
    fun matchesChannel(code: Int) = AppConfig2.matchesChannel(code)
    fun buildTitle() = AppConfig2.buildTitle()

    /**
     * All three names answer AppConfig2.hasAnyVip, so isAdFree is true for a user with any kind of
     * VIP.
     */
    fun hasAnyVip() = AppConfig2.hasAnyVip()
    fun isVip() = AppConfig2.hasAnyVip()
    fun isAdFree() = AppConfig2.hasAnyVip()

    @get:JvmName("monthVip")
    val isMonthVip: Boolean get() = AppConfig2.isMonthVip()

    @get:JvmName("annualVip")
    val isAnnualVip: Boolean get() = AppConfig2.isAnnualVip()

    @get:JvmName("superVip")
    val isSuperVip: Boolean get() = AppConfig2.isSuperVip()
    fun isSuperVip() = AppConfig2.isSuperVip()

    // The progress overlay, from AppConfig2: callers show it under several names, and hide it under several more.
    fun showProgress(info: String = "", progressStatus: Int = 0, activity: Activity? = null) =
        AppConfig2.showProgress(info, progressStatus, activity)
    /**
     * These four show the overlay with no activity passed; putValue also uses status 0.
     */
    fun markAction(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun recordAction(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun setSpFlag(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun putValue(info: String) = showProgress(info)

    fun dismissProgress(activity: Activity? = null) = AppConfig2.dismissProgress(activity)
    /**
     * Both hide the overlay with no activity passed.
     */
    fun loginInfo() = dismissProgress()
    fun recordAdEvent() = dismissProgress()
}
