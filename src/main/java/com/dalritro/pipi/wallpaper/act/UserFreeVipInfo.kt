/*
 * Tracks one user's free-VIP progress as set counts and a countdown value, and is kept under code
 * shrinking by @Keep.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class UserFreeVipInfo {
    var title = ""
    var needSetCount: Int = 0
    var alreadySetCount = 0
    var countdownTime: Long = 0

    /**
     * Concatenates decrypted labels with each field in declaration order and closes with ")".
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + title +
                StringCrypto.decrypt("") + needSetCount +
                StringCrypto.decrypt("") + alreadySetCount +
                StringCrypto.decrypt("") + countdownTime + ")"
    }
}
