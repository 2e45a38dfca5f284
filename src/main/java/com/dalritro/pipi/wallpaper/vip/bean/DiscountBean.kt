package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * Vip优惠bean
 */
@Keep
class DiscountBean {

    /**
     * 优惠项目名称
     */
    var name: String? = ""

    /**
     * 优惠的金额
     */
    var amount: String = ""
}
