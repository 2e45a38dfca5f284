/*
 * Parses one field of the success JSON into a HomeDayRecommendBean and passes it to the callback.
 * A null JSON or a null parse result skips the callback, and failures are ignored entirely, so the
 * callback hears only of successful results.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import org.json.JSONObject
import unnamed.JsonCallbackHolder
import unnamed.ResultCallback2
import unnamed.StringCrypto

class DayRecommendCallback(private val callback: ResultCallback2<HomeDayRecommendBean>) :
    JsonCallbackHolder.JsonResponseListener {
    override fun onSuccess(json: JSONObject?) {
        json?.let {
            GsonUtils.fromJson(it.optString(StringCrypto.decrypt("SVBHWQ==")), HomeDayRecommendBean::class.java)
        }?.let {
            callback.call(it)
        }
    }

    override fun onFailure(json: JSONObject?) {}
}
