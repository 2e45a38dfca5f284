/*
 * Holds one VIP product offer for a multi-type list: the constructor's type becomes its item type,
 * and its fields carry display text, prices as strings, free-day rules, payment channels and
 * discount items.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Vip的商品bean
 */
@Keep
class VipProductBean(var type: Int = 0) : MultiItemEntity {
    /**
     * Reads the mutable type on every call, so changing type later changes which layout a
     * multi-item adapter picks.
     */
    override val itemType: Int get() {
        return type
    }

    //商品特性
    var commodityProperty: String? = ""

    //商品提示
    var showDoc: String? = ""

    //商品名称
    var showGoodsName: String? = ""

    //实际支付金额
    var showAmount: String? = ""

    //实际支付商品ID
    var showGoodsId: String = ""

    //单位天的价格
    var showDayAmount: String? = ""

    //单位文字
    var showDayAmountStr: String? = ""

    //原价文字
    var originAmountDoc: String? = ""

    //原价
    var originAmount: String? = ""

    //更多商品信息
    var goodsExtDoc: String? = ""

    //引导文
    var commodityAttention: String? = ""

    //免费天数
    var freeDay: Int = 0

    //是否是优享商品
    var supperGood: Boolean = false

    //是否已选
    var checkStatus: Boolean = false

    //免费天数规则类型，默认为1
    var freeDayType: Int = 1

    /**
     * Defaults to null rather than an empty list, so readers must handle both null and empty.
     */
    var payChannel: ArrayList<PayChannel>? = null

    //签约类型
    var signType: Int = 0

    var isPay4Second: Boolean = false

    //优惠项
    var discountList: ArrayList<VipRealBean>? = null

    //优惠金额
    var discountAmount: DiscountBean? = null

}
