package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 事件上报工具类
 */
object EventTracker3 {

    /**
     * 构建埋点参数
     */
    fun buildParams(
        rule_text: String = "",
        group: String = "",
        page: String = "",
        managerFeedAdPositionType: String = "",
        category: String = "",
        request_id: String = "",
        show_num: Int = -1,
        day_task_id: String = "",
        query: String = "",
        eventId: String = "",
        externalCustomEventId: String = "",
        task_id: Long = -1L,
        event: String = "",
    ): JSONObject {
        val jsonObject = JSONObject()
        var i = 0
        if (rule_text.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), rule_text)
        }
        if (group.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), group)
        }
        if (page.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), page)
        }
        if (managerFeedAdPositionType.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), managerFeedAdPositionType)
        }
        if (category.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), category)
        }
        if (request_id.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), request_id)
        }
        if (show_num != -1) {
            jsonObject.put(StringCrypto.decrypt(""), show_num)
        }
        if (day_task_id.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), day_task_id)
        }
        if (query.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), query)
        }
        if (eventId.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), eventId)
        }
        if (externalCustomEventId.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), externalCustomEventId)
        }
        if (task_id != -1L) {
            jsonObject.put(StringCrypto.decrypt(""), task_id)
        }
        if (event.length > i) {
            jsonObject.put(StringCrypto.decrypt(""), event)
        }
        return jsonObject
    }

    fun track2(path: String, busParams: JSONObject) {
        Tag.logAndToast(
            StringCrypto.decrypt("") + path + StringCrypto.decrypt("") + busParams,
            StringCrypto.decrypt("")
        )
        SensorsDataAPI.sharedInstance().track(path, busParams)
    }
}
