/*
 * Holds a single sign status, which defaults to 0 when not filled in.
 */
package com.dalritro.pipi.wallpaper.base.pay.bean

import androidx.annotation.Keep

/** 签约状态，signStatus 为 2 表示已签约 */
@Keep
class OrderSignState {
    var signStatus: Int = 0
}
