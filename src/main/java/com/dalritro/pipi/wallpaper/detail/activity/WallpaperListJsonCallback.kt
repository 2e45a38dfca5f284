/*
 * Turns an EventBuilderHost.JsonCallback into a Kotlin lambda: Gson parses one string field of a
 * successful response into a WallPaperBean list and passes it on.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.EventBuilderHost
import unnamed.StringCrypto
import java.util.ArrayList

class WallpaperListJsonCallback(private val callback: (ArrayList<WallPaperBean>) -> Unit) :
    EventBuilderHost.JsonCallback {
    override fun onError(json: JSONObject?) {

    }

    override fun onSuccess(json: JSONObject?) {
        // A null body returns here without invoking the callback, and onError ignores failures as
        // well.
        json ?: return
        val list =
            GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                json.optString(StringCrypto.decrypt("")),
                GsonUtils.getListType(WallPaperBean::class.java)
            )
        callback.invoke(list)
    }

}
