/*
 * Manages the pay-type rows inside the root view that a page supplies. execute inflates the rows
 * into root if they are missing, wires each row's click to select, and checks the current choice.
 * select is the only place that changes payType and moves the check marks, so every getter returns
 * the row selected last. setProduct and its two aliases hide the rows that a product's channels do
 * not list, and switch the choice only when the other type is still allowed.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 支付方式选择：在页面给的容器里放支付宝、微信两行，点哪行选哪种；
 * 商品带支付渠道时只显示它支持的方式。默认装了支付宝选支付宝，否则选微信
 */
class PayTypeViewHelper(private val root: View) {

    /** 页面的样式（会员页、开通弹窗、自然皮肤） */
    enum class Style {
        OPEN_VIP_DIALOG,
        NATURE
    }

    private var style: Style? = null

    private var payType: PayType = if (PayManager.isTargetAppInstalled()) PayType.ALI else PayType.WX

    val selectedPayType: PayType
        @JvmName("selectedPayTypeValue") get() = payType

    /**
     * Looked up on every access instead of being cached, so rows that execute inflates later are
     * still found.
     */
    private val aliRow: View? get() = root.findViewById(R.id.llPayAli)
    private val wxRow: View? get() = root.findViewById(R.id.llPayWx)

    fun execute() {
        // Inflating only when llPayAli is absent stops a second execute call, or a layout that
        // already holds the rows, from adding them twice. This path requires root to be a
        // ViewGroup.
        if (aliRow == null) {
            LayoutInflater.from(root.context).inflate(R.layout.vip_pay_type_rows, root as ViewGroup, true)
        }
        aliRow?.setOnClickListener { select(PayType.ALI) }
        wxRow?.setOnClickListener { select(PayType.WX) }
        select(payType)
    }

    fun setStyle(style: Style) {
        this.style = style
    }

    private fun select(type: PayType) {
        payType = type
        root.findViewById<View>(R.id.imgPayAliCheck)?.visibility = if (type == PayType.ALI) View.VISIBLE else View.INVISIBLE
        root.findViewById<View>(R.id.imgPayWxCheck)?.visibility = if (type == PayType.WX) View.VISIBLE else View.INVISIBLE
    }

    /** 按商品的支付渠道显示可选方式，当前所选不支持时换成支持的那一种 */
    fun setProduct(bean: VipProductBean) {
        val codes = bean.payChannel?.map { it.channelCode }
        // A null channel list allows both types, and an empty list allows neither. Example: codes
        // [ALI.code] give aliOk true and wxOk false, so the WX row is hidden and a WX choice
        // switches to ALI. If neither type is allowed, both rows are hidden and the choice stays
        // as it was.
        val aliOk = codes == null || PayType.ALI.code in codes
        val wxOk = codes == null || PayType.WX.code in codes
        aliRow?.visibility = if (aliOk) View.VISIBLE else View.GONE
        wxRow?.visibility = if (wxOk) View.VISIBLE else View.GONE
        if (payType == PayType.ALI && !aliOk && wxOk) select(PayType.WX)
        if (payType == PayType.WX && !wxOk && aliOk) select(PayType.ALI)
    }

    fun updateProduct(bean: VipProductBean) = setProduct(bean)

    fun setProductInfo(bean: VipProductBean) = setProduct(bean)

    fun getSelectedPayType(): PayType = payType

    fun currentPayType(): PayType = payType

    fun selectedType(): PayType = payType
}
