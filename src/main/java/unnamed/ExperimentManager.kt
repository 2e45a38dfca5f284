/*
 * Keeps A/B experiment assignments in memory. fetchExperiments sends the codes of every ABType as
 * a JSON array through EventSender. If the response parses, it replaces codeBeans and reports 200.
 * A request failure reports 400, and an exception thrown while building or sending reports 500.
 * isExperimentMatched scans codeBeans, so it returns false for every type until a fetch succeeds.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.CodeBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONArray
import org.json.JSONObject

/**
 * Experiment Manager
 */
object ExperimentManager {

    /**
     * AB实验类型列表
     */
    private var abTypes: List<ABType> = mutableListOf<ABType>().apply {
        ABType.values().forEach { add(it) }
    }

    /**
     * 代码Bean列表
     */
    private var codeBeans = ArrayList<CodeBean>()

    /**
     * 是否匹配实验类型（以该实验最后一条配置为准）
     */
    fun isExperimentMatched(type: ABType, markNum: Int): Boolean {
        var matched = false
        // Later beans with the same experimentId overwrite earlier results. For example, entries
        // with markNum 1 and then 2 make markNum 2 match and 1 not.
        for (bean in codeBeans) {
            if (type.code == bean.experimentId) {
                matched = bean.markNum == markNum
            }
        }
        return matched
    }

    /**
     * 获取实验配置
     */
    fun fetchExperiments(callback: ResultCallback2<Int>? = null) {
        try {
            val jsonIds = JSONArray()
            abTypes.forEach { jsonIds.put(it.code) }

            val jsonObject = JSONObject()
            jsonObject.put(StringCrypto.decrypt(""), jsonIds)

            EventSender().sendEvent(jsonObject, object : EventBuilderHost.JsonCallback {
                override fun onFailure(response: JSONObject?) {
                    callback?.call(400)
                }

                override fun onSuccess(response: JSONObject?) {
                    // 指定 CodeBean 类型，解析结果
                    val list = response?.let {
                        val data = it.optString(StringCrypto.decrypt(""))
                        val listType = GsonUtils.getListType(CodeBean::class.java)
                        val parsed: ArrayList<CodeBean> = GsonUtils.fromJson(data, listType)
                        parsed
                    }

                    Tag.logMessage(StringCrypto.decrypt("") + response)

                    // A null response produces no callback at all, and the previous codeBeans are
                    // kept.
                    if (list != null) {
                        codeBeans.clear()
                        codeBeans.addAll(list)
                        callback?.call(200)
                    }
                }
            })
        } catch (e: Exception) {
            callback?.call(500)
        }
    }
}
