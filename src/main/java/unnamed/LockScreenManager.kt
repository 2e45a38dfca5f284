/*
 * Singleton that sets up an external SDK and keeps the user's login state and token. Every SDK
 * entry point first calls SdkManager.initWithApplication and then an init call that takes a config
 * from getRequestConfig. initSdk and login pass false and use initSdkFull, while loadAd passes
 * true and uses initSdk. login then registers a result callback that writes the token and user id
 * into this object and into AppConfig. isAdEnabled reads a boolean flag from a PreferenceStore
 * that it or loadAd creates.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.qq.e.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject

object LockScreenManager {

    /**
     * Created lazily by isAdEnabled or replaced by loadAd; both pass the same decrypted name
     * argument.
     */
    private var sdkManager: PreferenceStore? = null

    /**
     * Starts empty; doLogin overwrites it with the result's token, which may be null, so the token
     * getter maps null back to an empty string.
     */
    private var loginToken: String? = ""

    /** 用户登录状态（默认已登录） */
    var isLoggedIn: Boolean = true
        /**
         * Starts true and changes only inside doLogin, which copies result.success on a 200 code;
         * a failed login leaves the old value.
         */
        private set

    /** 支付前是否需要先登录: the same flag the other pay screens test (isLoggedIn && no login info -> login first) */
    fun isLoginRequired() = isLoggedIn

    val token: String
        get() = loginToken ?: ""

    /**
     * Builds a new config on every call, so each SDK init gets a freshly assembled object.
     */
    private fun getRequestConfig(): AdConfig3 {
        val application = AppConfig.application()
        return LockScreenManager.buildConfig(application)
    }

    /**
     * setShowFlag(true) appears twice in the chain. The dismissal callback routes to
     * onAdDismissed, whose body is empty. The app name is null when no Application is available.
     */
    private fun buildConfig(application: Application?): AdConfig3 {
        return AdConfig3.getDefaultAdSource()
            .setAppKey(AppConfig.appKey())
            .setKeyText(StringCrypto.decrypt(""))
            .setNonEmptyFlag(true)
            .setHostValue(AppConfig.appId())
            .setDebugEnabled(true)
            .setSlotCount(1)
            .setFlagText(StringCrypto.decrypt(""))
            .setChannelValue(AppConfig.channel())
            .setAppName(
                application?.resources?.getString(R.string.app_name)
            )
            .setTitleText(StringCrypto.decrypt(""))
            .setDpi(160)
            .setMarkText(StringCrypto.decrypt(""))
            .setDescriptionText(StringCrypto.decrypt(""))
            .setIconText(StringCrypto.decrypt(""))
            .setSubtitleText("")
            .setShowFlag(true)
            .setVersionName(AppConfig.versionName())
            .setTargetActivity(MainActivity::class.java)
            .setPlacement(AppConfig.defaultPlacement())
            .setCallback { onAdDismissed() }
            .setSplashEnabled(true)
            .setShowFlag(true)
            .setPlacementLabel(StringCrypto.decrypt(""))
            .setRewardLabel("")
            .setAdSourceLabel("")
            .setLaunchLabel("")
            .setRegionLabel("")
            .setRequestUrl("")
            .setAppNameText(StringCrypto.decrypt(""))
            .setDefaultText(StringCrypto.decrypt(""))
            .setAdTypeText("")
            .setEmptyLabel(StringCrypto.decrypt(""))
            .setDebugText(StringCrypto.decrypt(""))
            .build()
    }

    private fun buildPayload(): JSONObject {
        val ts = System.currentTimeMillis()
        return JSONObject().apply {
            put(StringCrypto.decrypt(""), AppConfig.appKey())
            put(StringCrypto.decrypt(""), AppConfig.appKey())
            put(StringCrypto.decrypt(""), if (isAdEnabled()) AESUtils.encrypt(DeviceInformation.getImei()) else "")
            put(StringCrypto.decrypt(""), ts)
            put(StringCrypto.decrypt(""), if (isAdEnabled()) AESUtils.generateSign(ts, StringCrypto.decrypt("")) else "")
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), DeviceStats.getDeviceId(AppConfig.context()))
            put(StringCrypto.decrypt(""), DeviceStats.getDeviceType(AppConfig.context()))
            put(StringCrypto.decrypt(""), DeviceStats.getDeviceType(AppConfig.context()).toString())
            put(StringCrypto.decrypt(""), DeviceStats.getDeviceId(AppConfig.context()))
            put(StringCrypto.decrypt(""), DeviceInformation.getOsVersion())
            put(StringCrypto.decrypt(""), DeviceInformation.getOsVersion())
            put(StringCrypto.decrypt(""), DeviceInformation.getModelName())
            put(StringCrypto.decrypt(""), DeviceInformation.getBrand())
            put(StringCrypto.decrypt(""), DeviceStats.getScreenInfo())
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), AppConfig.channel())
            put(StringCrypto.decrypt(""), AppConfig.channel())
            put(StringCrypto.decrypt(""), AppConfig.channel())
            put(StringCrypto.decrypt(""), DeviceInformation.getModelName())
            put(StringCrypto.decrypt(""), DeviceInformation.getNetworkName())
            put(StringCrypto.decrypt(""), DeviceInformation.getResolution())
            put(StringCrypto.decrypt(""), DeviceInformation.getLanguage())
        }
    }

    /**
     * Order matters here: initWithApplication runs before initSdkFull. login repeats the same two
     * calls, so calling both runs initialisation twice.
     */
    fun initSdk() {
        val application = AppConfig.application()
        SdkManager.initWithApplication(application, false)
        SdkManager.initSdkFull(AppConfig.application(), getRequestConfig())
    }

    /**
     * Re-initialises the SDK on every call before registering the login callback, so it also works
     * when initSdk was never called.
     */
    fun login(callback: ResultCallback2<Int>? = null) {
        // ① 初始化 SDK
        val application = AppConfig.application()
        SdkManager.initWithApplication(application, false)
        SdkManager.initSdkFull(AppConfig.application(), getRequestConfig())
        // ② 发起登录
        doLogin(callback)
    }

    /**
     * Registers under id 2. On code 200 it updates login state, token and user id, both here and
     * in AppConfig, then reports 200. Any other code reports -1 and changes nothing.
     */
    private fun doLogin(callback: ResultCallback2<Int>? = null) {
        SdkManager.registerCallback(2) { result ->
            if (result.code == 200) {
                Tag.logMessage(StringCrypto.decrypt("") + result.success + StringCrypto.decrypt("") + result.userId)
                isLoggedIn = result.success
                loginToken = result.token
                AppConfig.setUserId(result.userId)
                AppConfig.setToken(result.token)
                Tag.logAndToast(StringCrypto.decrypt("") + isLoggedIn)
                // The super properties hold only the app id under one decrypted key.
                AnalyticsInitializer.registerSuperProperties2(JSONObject().apply {
                    AppConfig.channel()
                    put(StringCrypto.decrypt(""), AppConfig.appId())
                })
                callback?.call(200)
            } else {
                callback?.call(-1)
            }
        }
    }

    /**
     * Unlike initSdk, this passes true to initWithApplication and calls initSdk rather than
     * initSdkFull. It then replaces any store already created by isAdEnabled.
     */
    fun loadAd() {
        val application = AppConfig.application()
        SdkManager.initWithApplication(application, true)
        SdkManager.initSdk(AppConfig.application(), getRequestConfig())
        sdkManager = PreferenceStore(AppConfig.context(), StringCrypto.decrypt(""))
    }

    /**
     * Creates the store on first use if loadAd has not run. The flag reads false until something
     * stores true, and it decides whether buildPayload fills its encrypted fields.
     */
    fun isAdEnabled(): Boolean {
        if (sdkManager == null) {
            sdkManager = PreferenceStore(AppConfig.context(), StringCrypto.decrypt(""))
        }
        return sdkManager!!.getBoolean(StringCrypto.decrypt(""), false)
    }

    private fun onAdDismissed() {
    }
}
