package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * Vip的优惠项实体bean
 */
@Keep
class VipRealBean {

    /**
     * 实际支付金额
     */
    var actualAmount: String = ""

    /**
     * 实际支付商品ID
     */
    var actualGoodsId: String = ""

    /**
     * 优惠对应的id
     */
    var discountId: Int = 0

    /**
     * 实际的优惠金额
     */
    var discountAmount: String = ""

    /**
     * 优惠项目名称
     */
    var discountDoc: String = ""


}
