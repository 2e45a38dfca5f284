/*
 * Keeps app-wide state for one process in a singleton: some fields live in memory, and others are
 * stored in SPUtils preferences (launch count, user info JSON, a flag under a changeable key).
 * loadUserInfo and loadHomeInsertTag fill state from AnalyticsReporter responses. Getters such as
 * getSex or isMonthVip re-read and parse the saved user JSON on each call. The build* methods pick
 * strings by AppConfig.channel and subChannel, and buildJsonParams assembles a request body.
 * showProgress and dismissProgress add and remove an overlay on an activity's decor view, and many
 * later members only forward to these under other names.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.vellalia.kmbz.R
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.base.AppMode
import com.dalritro.pipi.wallpaper.base.AppStyle
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppConfig2 {
    /**
     * Fixed at true, so in isAdAllowed the first term reduces to isVerifiedUser().
     */
    private val enabled: Boolean = true
    /**
     * These fields live only in memory. They reset to null, false, IAA and COMPANY each time the
     * process starts, unless a caller sets them again.
     */
    private var homeInsertTag: HomeInsertTagBean? = null
    private var loginInfo: ResourceConfig? = null
    private var mainTab: MainTabBean? = null
    private var dialogShown = false
    private var appMode = AppMode.IAA
    private var mainBodyType: MainBodyType = MainBodyType.COMPANY
    /**
     * Decrypted once, when the object is first used. setSpKey can replace it, and setSpFlag and
     * getSpFlag use the value current at call time. A flag written under an old key is therefore
     * not seen after the key changes, and getSpFlag returns false, the SPUtils default.
     */
    private var spKey = StringCrypto.decrypt("")

    /**
     * 重新启动到启动器
     */
    fun restartToLauncher(activity: Activity) {
        // The restart happens only in the ad's onLaunch callback. onResult is empty, so a flow
        // that only reports a result never restarts.
        SdkManager.showBannerAd(activity, object : LaunchCallback {
            override fun onResult(code: Int) {}
            override fun onLaunch() {
                // All activities are finished first so the launcher starts on its own. The passed
                // activity still serves as the Context for the Intent.
                ActivityUtils.finishAllActivities()
                activity.startActivity(Intent(activity, MyLauncherActivity::class.java))
            }
        })
    }

    /** Restarts from the activity now on top. */
    fun restartToLauncher() {
        // Does nothing when no activity is on top.
        ActivityUtils.getTopActivity()?.let { restartToLauncher(it) }
    }

    /**
     * Checks run in order: login state, then AppConfig.appKey against a decrypted constant, then
     * AppConfig.channel against another. The first check that fails returns false.
     */
    fun isUnionUser(): Boolean {
        return if (!isLoggedIn()) {
            false
        } else if (AppConfig.appKey != StringCrypto.decrypt("")) {
            false
        } else AppConfig.channel == StringCrypto.decrypt("")
    }

    /**
     * The decrypted constant is on the left of ==, so a null AB value for the code gives false,
     * not an exception.
     */
    fun isSameChannel(code: Int): Boolean {
        return StringCrypto.decrypt("") == AbConfigCache
            .getAbValueByCode(code)
    }

    fun incrementLaunchCount() {
        // The count starts at 0 when nothing is stored. The first call stores 1, after which
        // isFirstLaunch returns true, and the second call stores 2. The tag log runs before the
        // write.
        val launchCount = getLaunchCount() + 1
        Tag.tag(StringCrypto.decrypt("") + launchCount)
        SPUtils.getInstance().put(StringCrypto.decrypt(""), launchCount)
    }

    /**
     * Meaningful only after incrementLaunchCount has run for this launch; before that, a first run
     * reads 0 and returns false.
     */
    fun isFirstLaunch(): Boolean {
        return getLaunchCount() == 1
    }

    fun getLaunchCount(): Int {
        return SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 0)
    }

    fun setSpFlag() {
        SPUtils.getInstance().put(spKey, true)
    }

    fun getSpFlag(): Boolean {
        return SPUtils.getInstance().getBoolean(spKey)
    }

    fun getLoginName(): String {
        return loginInfo?.key ?: ""
    }

    /**
     * Checks memory only, so it is false before loadLoginInfo or setLoginInfo runs, even when
     * login JSON is stored.
     */
    fun hasLoginInfo(): Boolean {
        return loginInfo != null
    }

    /**
     * Updates memory only and writes nothing to preferences. After a restart, loadLoginInfo still
     * returns the stored JSON, not this value.
     */
    fun setLoginInfo(info: ResourceConfig?) {
        loginInfo = info
    }

    /**
     * This object passes 0 when a request fails and 1 when the response was applied.
     */
    interface ResultCallback {
        fun onResult(code: Int)
    }

    /**
     * The callback is optional. With null, the request still runs and the result reaches only
     * UserInfoEvent subscribers.
     */
    fun loadUserInfo(callback: ResultCallback? = null) {
        val analyticsReporter = AnalyticsReporter()
        analyticsReporter.sendSnapshotEvent(object : JsonCallbackHolder.JsonResponseListener {
            override fun onFailure(info: JSONObject?) {
                if (null != callback) {
                    callback.onResult(0)
                }
            }

            override fun onSuccess(info: JSONObject?) {
                // The payload arrives as a JSON string under a decrypted field name and is parsed
                // with Gson into DeviceInfo. A null response leaves deviceInfoBean null.
                val data = info?.optString(StringCrypto.decrypt("SVBHWQ=="))
                val deviceInfoBean = data?.let {
                    GsonUtils.fromJson(
                        it, DeviceInfo::class.java
                    )
                }

                var userInfo: DevicesUserInfo? = null
                userInfo = deviceInfoBean?.userInfo
                // When the payload carries no user info, nothing is saved, no event is posted and
                // the callback is never called, so a caller waiting for a code receives none.
                if (userInfo != null) {
                    // Copies AB and VIP fields from the outer bean onto the user info so they are
                    // saved with it. Missing values default to "", 0, 1 for qqWxSkinAB, and 0.
                    userInfo.vipDoc = deviceInfoBean?.vipDoc ?: ""
                    userInfo.popVipWindows = deviceInfoBean?.popVipWindows ?: 0
                    userInfo.qqWxSkinAB = deviceInfoBean?.qqWxSkinAB ?: 1
                    userInfo.firstStartAdPositionAB = deviceInfoBean?.firstStartAdPositionAB ?: 0
                    userInfo.isPopAdForSlideHomeList = deviceInfoBean?.isPopAdForSlideHomeList ?: 0

                    // The task AB value is passed on even when it is null.
                    TaskAbManager.setTaskAb(deviceInfoBean?.taskAB)

                    // Saved before the event is posted, so a subscriber that calls getUserInfo
                    // reads the new values.
                    saveUserInfo(userInfo)

                    val userInfoEvent = UserInfoEvent()
                    userInfoEvent.userInfo = userInfo
                    userInfoEvent.vipDoc = deviceInfoBean?.vipDoc ?: ""
                    EventBus.getDefault().post(userInfoEvent)

                    callback?.onResult(1)
                }
            }
        })
    }

    /**
     * Serves the memory copy first and reads preferences only when the field is null. An empty
     * stored string returns null and leaves the field null, so the next call reads preferences
     * again.
     */
    fun loadLoginInfo(): ResourceConfig? {
        if (loginInfo != null) {
            return loginInfo
        }
        val loginJson = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        return if (!TextUtils.isEmpty(loginJson)) {
            loginInfo = GsonUtils.fromJson(
                loginJson, ResourceConfig::class.java
            )
            loginInfo
        } else {
            null
        }
    }

    /**
     * Follows the same request-and-parse steps as loadUserInfo but through sendLoginEvent.
     */
    fun loadHomeInsertTag(callback: ResultCallback) {
        val analyticsReporter = AnalyticsReporter()
        analyticsReporter.sendLoginEvent(object : JsonCallbackHolder.JsonResponseListener {
            override fun onFailure(info: JSONObject?) {
                if (null != callback) {
                    callback.onResult(0)
                }
            }

            override fun onSuccess(info: JSONObject?) {
                val bean = info?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCrypto.decrypt("SVBHWQ==")),
                        HomeInsertTagBean::class.java
                    )
                }
                // Set even when bean is null, which clears any earlier tag before the callback
                // receives 1.
                setHomeInsertTag(bean)
                if (null != callback) {
                    callback.onResult(1)
                }
            }
        })
    }

    /** Screens that only want the tag loaded pass themselves (as activity or context); the result is not needed. */
    fun loadHomeInsertTag(activity: android.content.Context? = null, context: android.content.Context? = activity) =
        loadHomeInsertTag(object : ResultCallback { override fun onResult(code: Int) {} })

    /**
     * Not cached: each call reads the JSON from preferences and parses it again, so every getter
     * built on it costs one parse. Returns null when nothing has been saved.
     */
    fun getUserInfo(): DevicesUserInfo? {
        val userJson = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        return if (TextUtils.isEmpty(userJson)) null else GsonUtils.fromJson(
            userJson, DevicesUserInfo::class.java
        )
    }

    /**
     * Replaces the stored entry with userInfo serialized to JSON by Gson.
     */
    fun saveUserInfo(userInfo: DevicesUserInfo) {
        val userData = GsonUtils.toJson(
            userInfo
        )
        SPUtils.getInstance().put(StringCrypto.decrypt(""), userData)
    }

    /**
     * Returns 0 when no user info is stored.
     */
    fun getSex(): Int {
        return getUserInfo()?.sex ?: 0
    }

    /**
     * 是否首日
     */
    fun isFirstDay(): Boolean {
        return getUserInfo()?.firstDay ?: false
    }

    fun getFirstDayValue(): Int {
        // Maps true to 1 and false to 0; no stored user info gives 0.
        return if (isFirstDay()) 1 else 0
    }

    fun isQqWxSkinEnabled(): Boolean {
        // Elvis binds tighter than ==, so this reads (qqWxSkinAB ?: 1) == 1. No stored info falls
        // back to 1 and gives true, while a stored 0 gives false.
        return getUserInfo()?.qqWxSkinAB ?: 1 == 1
    }

    fun isPopAdEnabled(): Boolean {
        // Reads as (isPopAdForSlideHomeList ?: 0) == 1. No stored info gives false, and only a
        // stored 1 gives true.
        return getUserInfo()?.isPopAdForSlideHomeList ?: 0 == 1
    }

    fun isCompanyBody(): Boolean {
        return mainBodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return mainBodyType == MainBodyType.PERSONAL
    }

    fun isIaaMode(): Boolean {
        return appMode == AppMode.IAA
    }

    fun isIapMode(): Boolean {
        return appMode == AppMode.IAP
    }

    fun getAppMode(): AppMode {
        return appMode
    }

    /**
     * Mode and body type change only through these setters. isIaaMode, isIapMode, isCompanyBody
     * and isPersonalBody compare against whatever value is current.
     */
    fun setAppMode(mode: AppMode) {
        appMode = mode
    }

    fun setMainBodyType(type: MainBodyType) {
        mainBodyType = type
    }

    fun getMainTab(): MainTabBean? {
        return mainTab
    }

    /**
     * Replacing or clearing the config changes isThemeEnabled at once, since the style checks read
     * mainTab on every call.
     */
    fun setMainTab(bean: MainTabBean?) {
        mainTab = bean
    }

    /**
     * Defaults to true when no main-tab config has been set.
     */
    private fun isControlStyleEnabled(): Boolean {
        return mainTab?.controlAppStyle ?: true
    }

    /**
     * Stays NATURAL_MODE unless a main-tab config is present and its naturalStatus is false.
     */
    private fun getAppStyle(): AppStyle {
        var netStyle = AppStyle.NATURAL_MODE
        if (null != mainTab) {
            if (!mainTab!!.naturalStatus) {
                netStyle = AppStyle.NO_NATURAL_MODE
            }
        }

        return netStyle
    }

    /**
     * markDialogShown and setDialogShown write the same in-memory flag, and isDialogShownFlag and
     * isDialogShown both read it.
     */
    fun markDialogShown() {
        dialogShown = true
    }

    fun setDialogShown(shown: Boolean) {
        dialogShown = shown
    }

    fun isDialogShownFlag(): Boolean {
        return dialogShown
    }

    fun isDialogShown(): Boolean {
        return dialogShown
    }

    fun getSpKeyFlag(): String {
        return spKey
    }

    fun setSpKey(key: String) {
        spKey = key
    }

    fun getMainBodyTypeName(): MainBodyType {
        return mainBodyType
    }

    fun getHomeInsertTagName(): HomeInsertTagBean? {
        return homeInsertTag
    }

    fun setHomeInsertTag(bean: HomeInsertTagBean?) {
        homeInsertTag = bean
    }

    fun getLoginInfoName(): ResourceConfig? {
        return loginInfo
    }

    /**
     * Scans every entry of the stored VIP list and reports whether any has a vipType equal to
     * type. A missing user info, DTO or list gives false.
     */
    private fun hasVipType(type: Int): Boolean {
        var hasVip = false
        getUserInfo()?.wallpaperVipDto?.wallpaperVipList?.forEach {
            if (it.vipType == type) {
                hasVip = true
            }
        }
        return hasVip
    }

    fun isLoggedIn(): Boolean {
        return LockScreenManager.isLoggedIn
    }

    fun isMonthVip(): Boolean {
        return hasVipType(1)
    }

    fun isSuperVip(): Boolean {
        return hasVipType(3)
    }

    fun isAnnualVip(): Boolean {
        return hasVipType(2)
    }

    /**
     * Evaluates types 1, 3 and 2 in that order and stops at the first true. Each check parses the
     * stored user info again, so up to three parses run.
     */
    fun hasAnyVip(): Boolean {
        return isMonthVip() || isSuperVip() || isAnnualVip()
    }

    /**
     * Picks a string by AppConfig.channel, then by subChannel. Branches are tried top to bottom
     * and the first equal one wins, with each constant decrypted anew on every call. Some branches
     * put AppConfig.channel between two constants; others return a constant alone.
     */
    fun buildPrefix(): String {
        val channel = AppConfig.subChannel
        return when (AppConfig.channel) {
            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                }
            }

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else if (channel == StringCrypto.decrypt(
                        ""
                    )
                ) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            }

            else -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                }
            }
        }
    }

    /**
     * Branches on channel and subChannel in the same way as buildPrefix, with its own constants.
     */
    fun buildSuffix(): String {
        val channel = AppConfig.subChannel
        return when (AppConfig.channel) {
            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                }
            }

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt(
                ""
            ) else StringCrypto.decrypt("")

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else if (channel == StringCrypto.decrypt(
                        ""
                    )
                ) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            }

            else -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                }
            }
        }
    }

    /**
     * Branches the same way again. vipAgreementKey and getUrlParam both return this result.
     */
    fun buildTitle(): String {
        val channel = AppConfig.subChannel
        return when (AppConfig.channel) {
            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt(
                        ""
                    )
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt(
                        ""
                    )
                }
            }

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt(
                        ""
                    )
                } else {
                    StringCrypto.decrypt("")
                }
            }

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt(
                    ""
                )
            }

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt(
                    ""
                )
            }

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt(
                    ""
                )
            }

            StringCrypto.decrypt("") -> {
                if (channel == StringCrypto.decrypt("")) StringCrypto.decrypt("") else if (channel == StringCrypto.decrypt(
                        ""
                    )
                ) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            }

            else -> {
                if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else if (channel == StringCrypto.decrypt("")) {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("") + AppConfig.channel + StringCrypto.decrypt("")
                }
            }
        }
    }

    /**
     * Builds a new body on each call from several sources: channel, app key, sub-channel,
     * DeviceStats version values, brand, model, OS version, device identifiers, an AES-encrypted
     * device-info string and the login state.
     */
    fun buildJsonParams(): JSONObject {
        val jsonObject = JSONObject()
        // The clock is read once so that the stored timestamp and the value fed to generateSign
        // are equal; two separate reads could differ.
        val expire = System.currentTimeMillis()
        jsonObject.put(StringCrypto.decrypt(""), AppConfig.channel)
        jsonObject.put(StringCrypto.decrypt(""), AppConfig.channel)
        jsonObject.put(StringCrypto.decrypt(""), AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
        jsonObject.put(StringCrypto.decrypt(""), expire)
        jsonObject.put(
            StringCrypto.decrypt(""), AESUtils.generateSign(
                expire, StringCrypto.decrypt("")
            )
        )
        jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        jsonObject.put(
            StringCrypto.decrypt(""), StringCrypto.decrypt(
                ""
            )
        )
        jsonObject.put(
            StringCrypto.decrypt(""), DeviceStats.getEncodedVersion(AppConfig.versionCode)
        )
        jsonObject.put(
            StringCrypto.decrypt(""),
            DeviceStats.getVersionNumber(AppConfig.versionCode)
        )
        jsonObject.put(
            StringCrypto.decrypt(""),
            DeviceStats.getVersionNumber(AppConfig.versionCode)
                .toString()
        )
        jsonObject.put(
            StringCrypto.decrypt(""),
            DeviceStats.getEncodedVersion(AppConfig.versionCode)
        )
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getBrand())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getBrand())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getModel())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getOsVersion())
        jsonObject.put(StringCrypto.decrypt(""), DeviceStats.getDeviceType())
        jsonObject.put(
            StringCrypto.decrypt(""), StringCrypto.decrypt(
                ""
            )
        )
        jsonObject.put(StringCrypto.decrypt(""), AppConfig.appKey)
        jsonObject.put(StringCrypto.decrypt(""), AppConfig.subChannel)
        jsonObject.put(StringCrypto.decrypt(""), AppConfig.subChannel)
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getModel())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getAndroidId())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getImei())
        jsonObject.put(StringCrypto.decrypt(""), DeviceInformation.getOaid())
        // Read at build time, so a body built before login keeps the old state.
        jsonObject.put(
            StringCrypto.decrypt(""),
            LockScreenManager.isLoggedIn
        )
        return jsonObject
    }

    /**
     * Shows at most one progress overlay, on the given activity or else the top one. Returns
     * quietly when there is no activity.
     */
    fun showProgress(
        info: String = StringCrypto.decrypt(""), progressStatus: Int = 0, topActivity: Activity? = null
    ) {
        try {
            var tempTopActivity = topActivity
            if (tempTopActivity == null) {
                tempTopActivity = ActivityUtils.getTopActivity()
            }
            if (tempTopActivity == null) {
                return
            }
            // Adding to the decor view rather than the content view places the overlay over the
            // whole window.
            val rootView = tempTopActivity.window.decorView as ViewGroup
            // Any view with id clProgressRoot is removed first, so repeated calls replace the
            // overlay instead of stacking copies.
            val progressRoot = rootView.findViewById<ViewGroup>(R.id.clProgressRoot)
            if (progressRoot != null) {
                rootView.removeView(progressRoot)
            }
            val contentView =
                LayoutInflater.from(tempTopActivity)
                    .inflate(R.layout.layout_progress_bar, null)
            // progressStatus is kept only as the view's tag; nothing in this object reads it back.
            contentView.tag = progressStatus
            val tvContent = contentView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvProgress)
            tvContent.text = info
            rootView.addView(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭进度框
     */
    fun dismissProgress(topActivity: Activity? = null) {
        try {
            var tempTopActivity = topActivity
            if (tempTopActivity == null) {
                tempTopActivity = ActivityUtils.getTopActivity()
            }
            if (tempTopActivity == null) {
                return
            }
            // Removes only the overlay found by id in this activity's decor view. An overlay shown
            // on another activity stays.
            val rootView = tempTopActivity.window.decorView as ViewGroup
            val progressRoot = rootView.findViewById<ViewGroup>(R.id.clProgressRoot)
            if (progressRoot != null) {
                rootView.removeView(progressRoot)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires both login and a subChannel equal to the decrypted constant. isUserInfoValid runs
     * the same two checks.
     */
    fun isVerifiedUser(): Boolean {
        val subChannel = AppConfig.subChannel
        return LockScreenManager.isLoggedIn && subChannel == StringCrypto.decrypt("")
    }

    fun isUserInfoValid(): Boolean {
        val subChannel = AppConfig.subChannel
        return LockScreenManager.isLoggedIn && subChannel == StringCrypto.decrypt("")
    }

    fun isBlocked(): Boolean {
        // Always returns false.
        return false
    }

    /**
     * Makes the same comparison as isSameChannel.
     */
    fun matchesChannel(code: Int): Boolean {
        return StringCrypto.decrypt("") == AbConfigCache
            .getAbValueByCode(code)
    }

    /**
     * Terms are ORed left to right and stop at the first true: the verification checks first, then
     * three channel-specific checks combined with login or verification.
     */
    fun isAdAllowed(): Boolean {
        return (enabled && isVerifiedUser()) || isUserInfoValid() ||
            (AppConfig.channel == StringCrypto.decrypt("") && isLoggedIn()) ||
            (AppConfig.channel == StringCrypto.decrypt("") && isLoggedIn()) ||
            (AppConfig.channel == StringCrypto.decrypt("") && isVerifiedUser())
    }

    fun hasWallpapers(): Boolean {
        // True once WallPaperModuleHelper counts at least one set wallpaper of any type.
        return WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper) > 0
    }

    /** 服务端地址（免责声明等网页也在其下） */
    fun getBaseUrl(): String = NetworkConfig.getBaseUrl()

    // The names other callers use for the members above.
    @get:JvmName("sexValue")
    val sex: Int get() = getSex()

    @get:JvmName("firstDayValueOf")
    val firstDayValue: Int get() = getFirstDayValue()
    /**
     * Goes through loadLoginInfo, so unlike getLoginInfoName it can fill the field from
     * preferences.
     */
    fun getLoginInfo(): ResourceConfig? = loadLoginInfo()
    fun getMainBodyType(): MainBodyType = getMainBodyTypeName()
    fun getSpKey(): String = getSpKeyFlag()
    fun vipAgreementKey(): String = buildTitle()
    fun getUrlParam(): String = buildTitle()
    fun autoAgreementKey(): String = buildSuffix()
    /**
     * Both refresh calls start the user info request with no callback.
     */
    fun refreshUserInfo() = loadUserInfo()
    fun refreshMainBodyType() = loadUserInfo()
    fun onAddDynamicWidgetDialogShow() = markDialogShown()

    /** Setting counts are not used up while the user has a VIP. */
    fun isSetCountExempt(): Boolean = hasAnyVip()

    /** Whether the app shows its natural skin (set by the main-tab config). */
    fun isThemeEnabled(): Boolean = isControlStyleEnabled() && getAppStyle() == AppStyle.NATURAL_MODE
    /**
     * Returns the same value as isThemeEnabled.
     */
    fun isUserLogin(): Boolean = isThemeEnabled()

    /**
     * Each of these forwards text and status to showProgress, which falls back to the top activity
     * when none is given.
     */
    fun show(info: String = "", progressStatus: Int = 0, activity: Activity? = null) =
        showProgress(info, progressStatus, activity)
    fun showLoading(info: String = "", progressStatus: Int = 0) = showProgress(info, progressStatus)
    fun reportEvent(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun recordEvent(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun trackEvent(info: String, progressStatus: Int) = showProgress(info, progressStatus)
    fun trackAction(info: String, progressStatus: Int = 0) = showProgress(info, progressStatus)
    /**
     * These pass only an activity, so the overlay shows the default decrypted text with status 0.
     */
    fun refreshData(activity: Activity) = showProgress(topActivity = activity)
    fun refreshUserState(activity: Activity) = showProgress(topActivity = activity)
    fun showAd(activity: Activity) = showProgress(topActivity = activity)
    fun loadHomeAd(activity: Activity) = showProgress(topActivity = activity)
    fun showInterstitialAd(activity: Activity) = showProgress(topActivity = activity)
    fun checkLoginStatus(activity: Activity) = showProgress(topActivity = activity)
    /**
     * These forward to dismissProgress; hideLoading and loginInfo pass no activity, so the top
     * activity is used.
     */
    fun dismiss(activity: Activity? = null) = dismissProgress(activity)
    fun hideLoading() = dismissProgress()
    fun loginInfo() = dismissProgress()
}
