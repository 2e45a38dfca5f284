/*
 * A centered popup showing the dialog_retain_vip layout, limited to 312 dp wide. The close icon
 * and the tvLook text run the same steps: an EventTracker3.track2 call, then callback.onAction(),
 * then dismiss(). The caller therefore receives one signal and cannot tell which view was tapped.
 * trackShow adds its own track2 call after the base class's.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringCrypto

class RetainVipDialog (activity: Activity, callback: Callback2) :
    BaseCenterPopupView(activity) {
    /**
     * Single hook fired by both clickable views before the popup is dismissed.
     */
    interface Callback2 {
        fun onAction()
    }

    var callback: Callback2
    var activity: Activity

    init {
        this.activity = activity
        this.callback = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            // The callback runs while the popup is still showing, and dismiss() follows it.
            callback.onAction()
            dismiss()
        }
        implView.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            callback.onAction()
            dismiss()
        }
    }

    override fun trackShow() {
        // The base class's show handling runs first, then this popup's own track2 call with two
        // positional params and a named action.
        super.trackShow()
        // the third parameter is left at its default
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                action = StringCrypto.decode("")
            )
        )
    }

    override fun getMaxWidth(): Int {
        // dp2px scales by screen density, so 312 dp becomes 936 px at density 3.0.
        return ConvertUtils.dp2px(312f)
    }
}
