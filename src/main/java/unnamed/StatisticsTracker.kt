/*
 * Assembles tracking params and forwards named events to EventTracker3.track2.
 */
package unnamed

import org.json.JSONObject

/**
 * 设置成功推荐弹窗的埋点：页面、模块、动作、内容
 */
object StatisticsTracker {
    /**
     * Omitted fields are sent as empty strings, so every payload carries all four keys.
     */
    fun buildParams(page: String = "", module: String = "", action: String = "", content: String = ""): JSONObject =
        JSONObject().put("page", page).put("module", module).put("action", action).put("content", content)

    fun track(eventName: String, params: JSONObject) = EventTracker3.track2(eventName, params)
}
