/*
 * A bottom popup that shows an auto-renewal web page and reports the user's choice through a
 * ResultCallback<Int>: 0 from the close icon and 1 from the agree button. onCreate binds the views
 * once. onShow sends a goods-show report and a tracking event each time the popup appears. Each
 * button tracks an event first, then delivers its code, then dismisses.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.GoodsReporter
import unnamed.PayArgs
import unnamed.ResultCallback
import unnamed.StringCrypto

/**
 * 自动续费代理提示弹窗
 */
class AutoRenewalProxyDialog(private val payArg: PayArgs, private val callback: ResultCallback<Int>) :
    BottomPopupView(payArg.context) {

    /**
     * 实现的布局id
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_auto_renewal_proxy
    }

    /**
     * 给界面控件绑定点击事件或者界面数据初始化
     */
    override fun onCreate() {
        super.onCreate()

        bindListeners()
    }

    private fun bindListeners() {
        // The page address comes from AppConfig2.buildSuffix and is loaded once per creation, not
        // on every show.
        findViewById<SmartWebView>(R.id.webView).loadUrl(AppConfig2.buildSuffix())

        // 关闭：回调 0
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // eventHelper and showGoodsName may be null, and the elvis defaults keep tracking from
            // throwing.
            EventTracker3.track(payArg.eventHelper?.eventName ?: "", EventTracker3.buildParams(
                payArg.eventHelper?.activityType ?: "",
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                payArg.goods.showGoodsName ?: ""
            ))
            // The result is delivered before dismiss, so the caller reacts while the popup is
            // still on screen.
            callback.onResult(0)
            dismiss()
        }

        // 同意：回调 1
        findViewById<TextView>(R.id.btnAgree).setOnClickListener {
            EventTracker3.track(payArg.eventHelper?.eventName ?: "", EventTracker3.buildParams(
                payArg.eventHelper?.activityType ?: "",
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                payArg.goods.showGoodsName ?: ""
            ))
            callback.onResult(1)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        GoodsReporter.reportGoodsShow(
            AppConfig.getContext(),
            payArg.goods.showGoodsId,
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        // The named arguments skip the positional parameters between them, so buildParams must
        // give those parameters default values.
        EventTracker3.track(payArg.eventHelper?.eventName ?: "", EventTracker3.buildParams(
            payArg.eventHelper?.activityType ?: "",
            StringCrypto.decrypt(""),
            action = StringCrypto.decrypt(""),
            goodsName = payArg.goods.showGoodsName ?: ""
        ))
    }
}
