/*
 * Holds the new-user free-VIP state, with a pop value, a status, completion text and two nested
 * beans, and is kept under code shrinking by @Keep.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class NewPeopleVipBean {
    var pop = 0
    var freeVipContent: FreeVipContent? = null
    var freeVipStatus = 0
    var freeVipCompleteDoc = ""
    var userFreeVipInfo: UserFreeVipInfo? = null

    /**
     * The nested beans print through their own toString, so the text nests their fields; a null
     * bean prints as "null".
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + pop +
                StringCrypto.decrypt("") + freeVipStatus +
                StringCrypto.decrypt("") + freeVipCompleteDoc +
                StringCrypto.decrypt("") + freeVipContent +
                StringCrypto.decrypt("") + userFreeVipInfo + ")"
    }
}
