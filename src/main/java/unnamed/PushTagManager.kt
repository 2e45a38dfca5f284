/*
 * Wraps the push SDK for the app. initPush configures and starts the SDK, then may report the
 * registration ID through AnalyticsReporter, while the tag helpers forward sets to the SDK and
 * fetchTags queries the backend before calling back. The object holds no fields of its own; every
 * call works on SDK state through the Context passed in. initPush skips the report when a stored
 * boolean is true, and reportEvent writes true into shared preferences after a successful upload.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jpush.android.api.JPushInterface
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

object PushTagManager {

    fun addTag(context: Context, tag: String) {
        val set: MutableSet<String> = LinkedHashSet<String>()
        set.add(tag)
        // The second argument is the SDK sequence number, passed as 1 here just as in addTags.
        JPushInterface.addTags(context, 1, set)
    }

    fun initPush(context: Context) {
        JPushInterface.setLbsEnable(context, false)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppConfig.isDebug())
        JPushInterface.init(context.applicationContext)
        val registrationId = JPushInterface.getRegistrationID(context)
        // getBoolean falls back to false when the key is absent, so on first run the report is
        // attempted.
        val isReport: Boolean =
            AppStorage.sharedPreferences().getBoolean(StringCrypto.decrypt(""), false)
        Tag.logMessage(
            StringCrypto.decrypt("") + registrationId
        )
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
        // TextUtils.isEmpty treats null and empty alike, so either one skips the report before the
        // stored flag is even looked at.
        if (!TextUtils.isEmpty(registrationId)) {
            if (!isReport) {//如果已经上报了就不再上报
                reportEvent(registrationId)
            }
        }
    }


    fun fetchTags(context: Context, callback: (MutableSet<String>) -> Unit) {

        val registrationId = JPushInterface.getRegistrationID(context)
        // With no registration ID the method returns early, and callback is never invoked.
        if (TextUtils.isEmpty(registrationId)) {
            return
        }

        AnalyticsReporter().sendUnfollowEvent(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.logMessage(
                    StringCrypto.decrypt("")
                )

                // The response body is not read: on success the callback receives a new empty set,
                // and on failure it is not called.
                val set = mutableSetOf<String>()
                callback.invoke(set)
            }

            override fun onFailure(jsonObject: JSONObject?) {}
        })

    }

    fun addTags(context: Context, set: MutableSet<String>) {
        JPushInterface.addTags(context, 1, set)
    }

    /**
     * 上报事件
     */
    fun reportEvent(eventName: String, deviceType: String = "") {
        val temp_event = JSONObject()
        temp_event.put(StringCrypto.decrypt(""), eventName)
        temp_event.put(StringCrypto.decrypt(""), deviceType)
        AnalyticsReporter().uploadEvent(temp_event, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.logMessage(
                    StringCrypto.decrypt("")
                )
                AppStorage.sharedPreferences().put(StringCrypto.decrypt(""), true)
            }

            override fun onFailure(jsonObject: JSONObject?) {}
        })
    }
}
