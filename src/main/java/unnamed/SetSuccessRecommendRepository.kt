/*
 * Posts optionType to requestSetSuccessRecommendTabs through AnalyticsReporter and hands the
 * callback the parsed tab list, or null on error.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import org.json.JSONObject

/**
 * 设置成功推荐：按设置类别取推荐的标签页
 */
class SetSuccessRecommendRepository {
    fun requestTabList(optionType: String, callback: (List<SetSuccessRecommendTabBean>?) -> Unit) {
        AnalyticsReporter().postRequest(JSONObject().put("optionType", optionType), "requestSetSuccessRecommendTabs",
            object : EventBuilderHost.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // Reads the data field as a string and parses it into
                    // SetSuccessRecommendTabBean objects; a null json skips parsing and reports
                    // null.
                    val list: List<SetSuccessRecommendTabBean>? = json?.optString("data")?.let {
                        GsonUtils.fromJson(it, GsonUtils.getListType(SetSuccessRecommendTabBean::class.java))
                    }
                    callback(list)
                }

                // Errors report null, the same as a missing body, so callers cannot tell the two
                // apart.
                override fun onError(json: JSONObject?) = callback(null)
            })
    }
}
