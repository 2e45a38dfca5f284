/*
 * Configures and starts the Sensors Data analytics SDK at most once per process, and only while
 * LockScreenManager reports ads enabled. init picks the server URL by the debug flag, starts the
 * SDK, sets the distinct ID, writes one-time profile properties, registers super properties, and
 * installs an event listener and a track callback before tracking the current view and the
 * installation. The track callback links two named events to a once-per-day device report sent
 * over OkHttp, followed by a short delayed flush. The first-launch flag and the last report day
 * both persist in the preferences returned by BitmapFileHelper.spUtils().
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal object AnalyticsInitializer {

    private val serverUrl: String = StringDecoder.decrypt("")
    private val debugServerUrl: String = StringDecoder.decrypt("")

    /**
     * Set before any SDK work, so a later init call returns at once even if the first call threw
     * partway through.
     */
    private var initialized: Boolean = false
    /**
     * Preference key read with a default of true in setInitialProfile, so a missing entry counts
     * as first launch.
     */
    private val firstLaunchKey: String = StringDecoder.decrypt("")

    fun init(app: Context) {
        // Checked before the guard, so a call made while ads are disabled does not use up the
        // one-time initialization.
        if (!LockScreenManager.isAdEnabled()) return

        if (!initialized) {
            initialized = true

            val config = SAConfigOptions(
                if (AppContext.isDebug()) debugServerUrl else serverUrl
            )

            config.enableHeatMap(true)
            config.setAutoTrackEventType(11)
                .enableLog(AppContext.isDebug())

            SensorsDataAPI.startWithConfigOptions(app, config)

            // The returned ID is discarded here; identify is called inside, ahead of the profile
            // and super-property calls.
            buildDistinctId()

            SensorsDataAPI.sharedInstance().enableLog(AppContext.isDebug())
            setInitialProfile()

            buildSuperProperties()

            registerFlushListener()
            registerTrackCallback()

            trackAppView()

            SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decrypt(""))
        }
    }

    private fun trackAppView() {
        try {
            // Exceptions are printed and swallowed so that trackInstallation below still runs.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /** 上报设备数据 */
    private fun sendDeviceReport() {
        // URL is the debug or release base, fixed path parts, the AES-encrypted device ID, then
        // the raw channel.
        val urlBuilder = StringBuffer()
        if (AppContext.isDebug()) {
            urlBuilder.append(StringDecoder.decrypt(""))
        } else {
            urlBuilder.append(StringDecoder.decrypt(""))
        }
        urlBuilder.append(StringDecoder.decrypt(""))
            .append(StringDecoder.decrypt(""))
            .append(AESUtils.encrypt(DeviceInformation.deviceId()))
            .append(StringDecoder.decrypt(""))
            .append(AppContext.getChannel())

        // Built with the current time in milliseconds as a string.
        val apiService = RequestBuilder(System.currentTimeMillis().toString())
        val request: Request = apiService.buildRequest(urlBuilder.toString())
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

        // The call is asynchronous and fire-and-forget: both callbacks only log, and a failure is
        // not retried.
        okHttpClient.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + response.code + StringDecoder.decrypt("") + response.message + "}")
                }
            })
    }

    /**
     * 设置初始属性
     * */
    private fun setInitialProfile() {
        // The flag is cleared before the properties are sent, so profileSetOnce is attempted on
        // the first launch only, even if it fails.
        if (BitmapFileHelper.spUtils().getBoolean(firstLaunchKey, true)) {
            BitmapFileHelper.spUtils().put(firstLaunchKey, false)
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt(""), AppContext.getChannel())
            properties.put(StringDecoder.decrypt(""), AppContext.getUid())
            properties.put(StringDecoder.decrypt(""), AppUtils.getAppName())
            // Version code is stored twice, once as a string here and once as a number on the next
            // line.
            properties.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode().toString())
            properties.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode())
            properties.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            SensorsDataAPI.sharedInstance().profileSetOnce(properties)
        }
    }

    /**
     * 设置用户ID
     * */
    private fun buildDistinctId(): String {
        val distinctIdBuilder = StringBuffer()
        // A non-empty converted channel gives converted channel + device ID, e.g. "abc" and "123"
        // give "abc123"; otherwise the raw channel, a fixed separator and the device ID are
        // joined.
        if (!TextUtils.isEmpty(SdkManager.convertText(AppContext.getChannel()))) {
            distinctIdBuilder.append(SdkManager.convertText(AppContext.getChannel()))
            distinctIdBuilder.append(DeviceInformation.deviceId())
        } else {
            distinctIdBuilder.append(AppContext.getChannel())
            distinctIdBuilder.append(StringDecoder.decrypt(""))
            distinctIdBuilder.append(DeviceInformation.deviceId())
        }

        SensorsDataAPI.sharedInstance()
            .identify(distinctIdBuilder.toString())
        return distinctIdBuilder.toString()
    }

    private fun buildSuperProperties() {
        val buildInfo = JSONObject()
        buildInfo.put(StringDecoder.decrypt(""), AppContext.getChannel())
        buildInfo.put(StringDecoder.decrypt(""), AppContext.getUid())
        buildInfo.put(StringDecoder.decrypt(""), AppContext.getAppId())
        buildInfo.put(StringDecoder.decrypt(""), AppContext.getUid())
        buildInfo.put(StringDecoder.decrypt(""), false)
        buildInfo.put(StringDecoder.decrypt(""), AppContext.getChannel())
        buildInfo.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode().toString())
        buildInfo.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode())
        buildInfo.put(StringDecoder.decrypt(""), 160)

        // Super properties are added by the SDK to every event tracked after this point.
        registerSuperProperties2(buildInfo)
    }

    /**
     * 注册事件埋点监听
     * */
    private fun registerFlushListener () {
        SensorsDataAPI.sharedInstance()
            .addEventListener(object : SAEventListener {
                override fun trackEvent(jsonObject: JSONObject?) {
                    // A null event object fails the check; otherwise an event name starting with
                    // the given prefix schedules a flush one second later on the main thread.
                    if (jsonObject?.optString(StringDecoder.decrypt(""))?.startsWith(StringDecoder.decrypt("")) == true) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 1000)
                    }
                }
                override fun login() {}
                override fun logout() {}
                override fun identify() {}
                override fun resetAnonymousId() {}
            })
    }

    private fun registerTrackCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // For either of the two event names, the device report runs at most once per
                // calendar day of the year.
                if ((eventName != null && eventName == StringDecoder.decrypt("")) || (eventName != null && eventName == StringDecoder.decrypt(""))) {
                    val curDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    // The stored default 0 never equals DAY_OF_YEAR, which starts at 1, so the
                    // very first matching event always sends.
                    if (curDayOfYear == BitmapFileHelper.spUtils().getInt(StringDecoder.decrypt(""), 0)) return true

                    // The day is saved before the request is sent, so a failed report is not
                    // retried that same day.
                    BitmapFileHelper.spUtils().put(StringDecoder.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                    sendDeviceReport()
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 300)
                }
                // Returning true on every path keeps every event; the callback only adds side
                // effects.
                return true
            }
        })
    }

    /**
     * Public, so other code can register further super properties after init.
     */
    fun registerSuperProperties2(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }
}
