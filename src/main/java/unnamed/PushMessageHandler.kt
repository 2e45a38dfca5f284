/*
 * Handles custom push messages. It parses the message's extra text as JSON and reads an integer
 * type and a string payload. By type, it records an event and then shows a custom push
 * notification (1) or a system-style notification view (2). An empty extra, an empty payload or
 * any other type shows nothing. It also asks each open MainActivity to select its main tab later,
 * and checks an intent for two boolean flags.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CustomMessage
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import org.json.JSONObject

object PushMessageHandler {

    var pushTag: String = StringDecoder.decode("").toString()

    fun onCustomMessage(context: Context, customMessage: CustomMessage) {
        val extra: String = customMessage.extra ?: ""
        if (TextUtils.isEmpty(extra)) return
        Tag.log(StringDecoder.decode("").toString() + customMessage)
        // org.json throws JSONException when extra is not valid JSON, and nothing here catches it.
        val obj = JSONObject(extra)
        // optInt gives 0 for a missing or non-numeric value, and 0 matches no branch, so nothing
        // is shown.
        val type: Int = obj.optInt(StringDecoder.decode(""), 0)
        val b: String = obj.optString(StringDecoder.decode(""))
        Tag.print(StringDecoder.decode("") + b)

        if (TextUtils.isEmpty(b)) {
            return
        }

        val jsonContent: String = b.toString()

        when (type) {
            1 -> {
                EventTracker3.track2(StringDecoder.decode(""),
                    params = EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    ))

                PushNotificationCustomManager.showPushNotification(
                    context,
                    jsonContent
                )
            }
            2 -> {

                EventTracker3.track2(StringDecoder.decode(""), EventTracker3.buildParams(StringDecoder.decode("")
                    , StringDecoder.decode(""), StringDecoder.decode("")
                    , StringDecoder.decode("")))
                SystemNotificationCustomView.show(
                    context,
                    jsonContent
                )
            }
        }
    }


    fun refreshMainActivities() {
        for (activity in ActivityUtils.getActivityList()) {
            // Only MainActivity instances are touched; other open activities are skipped.
            if (activity is MainActivity) activity.selectMainTabLater()
        }
    }

    fun hasPushFlag(intent: Intent): Boolean {
        // True if either extra is true; missing extras count as false.
        return intent.getBooleanExtra(StringDecoder.decode(""), false) ||
                intent.getBooleanExtra(StringDecoder.decode(""), false)
    }

}
