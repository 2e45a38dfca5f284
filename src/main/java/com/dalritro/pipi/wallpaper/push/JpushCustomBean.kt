/*
 * Serializable push payload that Gson fills from the pushed JSON; targetPage is a numeric page
 * code, and toString joins every field, imageArrList included, between decrypted label strings.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

@Keep
open class JpushCustomBean : Serializable {
    // 目标页面TAG   1.首页 2.每日推荐
    var targetPage = 0
    var messageId = ""
    var backgroundImage = ""
    var backgroundColor = ""
    var copywritingId = ""
    var imageArrList = arrayListOf<String>()


    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$messageId${StringCrypto.decrypt("")}$backgroundImage${StringCrypto.decrypt("")}$backgroundColor${StringCrypto.decrypt("")}$copywritingId${StringCrypto.decrypt("")}$imageArrList${StringCrypto.decrypt("")}$targetPage)"
    }
}
