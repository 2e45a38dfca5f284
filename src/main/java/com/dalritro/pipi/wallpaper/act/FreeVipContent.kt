/*
 * Holds the free-VIP copy, with a title, a gift text and a list of rule lines, and is kept under
 * code shrinking by @Keep.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class FreeVipContent {
    var rulesDoc: List<String>? = null
    var giftDoc = ""
    var title = ""

    /**
     * Joins a decrypted label before each field; rulesDoc prints through List.toString, or as
     * "null" when unset.
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + title +
                StringCrypto.decrypt("") + giftDoc +
                StringCrypto.decrypt("") + rulesDoc + ")"
    }
}
