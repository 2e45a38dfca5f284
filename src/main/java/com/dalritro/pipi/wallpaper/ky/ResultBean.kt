/*
 * @Keep stops shrinking from removing it; toString joins decoded labels with result and deviceId,
 * then a parenthesis.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

import unnamed.StringCrypto

@Keep
data class ResultBean(
    var result:String = "",
    var deviceId:String = ""
) {
    override fun toString(): String {
        return "${StringCrypto.decode("")}$result${StringCrypto.decode("")}$deviceId)"
    }
}
