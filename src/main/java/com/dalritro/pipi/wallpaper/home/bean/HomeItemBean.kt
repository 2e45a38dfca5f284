/*
 * Pairs an integer type with an optional WallPaperBean; toString prints both, each after a
 * StringCrypto.decrypt result.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class HomeItemBean {

    var type = 0

    var data: WallPaperBean? = null

    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$type${StringCrypto.decrypt("")}$data)"
    }
}
