/*
 * A centred popup asks the user to turn on auto-renewal for the goods in PayArgs. onCreate first
 * fills the free-day text and then binds the two buttons. Only the open button reaches
 * PayCallback.onOpen, and it does so once per debounced tap before dismissing. Close only tracks
 * and dismisses, so the caller gets no cancel signal. onShow logs an exposure event each time the
 * popup appears.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.PayArgs
import unnamed.PayCallback
import unnamed.StringCrypto

/**
 * 开启自动续费弹窗 —— 开启自动续费
 */
class OpenAutoRenewalDialog : BaseCenterPopupView {

    /**
     * Both fields are set only in the secondary constructor, because the class has no primary
     * constructor.
     */
    var payArg: PayArgs

    var callback: PayCallback


    constructor(payArg: PayArgs, callback: PayCallback) : super(payArg.context) {
        this.payArg = payArg

        this.callback = callback
    }

    /**
     * 实现的布局id
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_auto_renwal
    }


    override fun onCreate() {
        super.onCreate()
        showPayInfo()
        bindListeners()
    }

    /**
     * Returning the screen width lets the centred popup widen to the full screen instead of a
     * narrower cap.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * 展示支付详细信息
     */
    private fun showPayInfo() {
        val vp = payArg.vipProduct
        // The VIP label changes only when a product exists and its freeDay is positive. Otherwise
        // the layout's default text stays. For example, freeDay 7 shows "7" followed by the
        // decoded suffix.
        if (vp != null && vp.freeDay > 0) {
            val vip30 = vp.freeDay.toString() + StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvVipInfo).text = vip30
        }

        //商品免费天数
        val pInfo = payArg.goods.freeDay

        // Two coloured spans are built: a fixed lead-in, then the goods' free-day count with its
        // suffix. Color.parseColor throws if a decoded colour string is malformed.
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(StringCrypto.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
            .append("$pInfo" + StringCrypto.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
            .create()

        // With a goods freeDay of 3, the counter reads "+3".
        val fDay ="+${pInfo}"+ ""
        findViewById<TextView>(R.id.tvFreeNum).text = fDay
    }


    private fun bindListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            ))
            dismiss()
        }

        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            EventTracker3.track(StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                payArg.goods.showGoodsName ?: ""
            ))
            // Tracking runs before this check, so every tap is logged. Only the first tap within
            // 1000 ms on this view reaches onOpen.
            if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvOpen),1000))return@setOnClickListener
            callback.onOpen()
            dismiss()
        }
    }


    override fun onShow() {
        super.onShow()
        // As in the other dialog, the named arguments rely on default values for the skipped
        // parameters.
        EventTracker3.track(StringCrypto.decrypt(""), EventTracker3.buildParams(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            action = StringCrypto.decrypt(""),
            goodsName = payArg.goods.showGoodsName ?: ""
        ))
    }

}
