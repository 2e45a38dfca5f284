/*
 * Holds one A/B experiment record; the assigned value is read from its configData JSON.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringCrypto

@Keep
class PiPiABBean {

    var id: Int = 0
    var code: String = ""
    var desc: String = ""
    var prdSeries: Int = 0
    var prdId: String = ""
    var status: Int = 0
    var configData: String = ""

    /**
     * Reparses configData on each call; a missing key gives an empty string.
     */
    fun getAbValue(): String = JSONObject(configData).optString(StringCrypto.decrypt(""), "")
}
