/*
 * Centered success popup that shows a day count and a three-part colored notice whose middle part
 * opens the QQ customer-service link. Both buttons only dismiss it, and onDismiss forwards to
 * closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import kotlinx.android.synthetic.main.dialog_ky_success.view.*
import unnamed.LinkHelper
import unnamed.StringCrypto

/**
 * 酷音成功弹窗
 *
 * @param activity 上下文
 * @param closeCallback 关闭事件回调
 */
class KYSuccessDialog(
    var activity: Activity,
    var closeCallback: () -> Unit
) : BaseCenterPopupView(activity) {

    /**
     * 天数-默认7天
     */
    var dayNum = 7

    /**
     * Caps the width at screen width minus 80dp; for example, 840px on a 1080px screen at density
     * 3.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)

    override fun onCreate() {
        super.onCreate()
        // dayNum is read only here, so it must be set before the popup is created; later changes
        // do not update tvNum.
        tvNum.text = dayNum.toString()

        // Each setForegroundColor styles the segment appended just before it, and setClickSpan
        // makes only the second segment tappable; create() then writes the result into tvInfo.
        SpanUtils.with(tvInfo)
            .let { spanUtils ->
                spanUtils.append(StringCrypto.decrypt(""))
                    .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                    .append(StringCrypto.decrypt(""))
                    .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            LinkHelper.open(activity, LinkType.QQ_CUSTOMER_SERVICES)
                        }
                    })
                    .append(StringCrypto.decrypt(""))
                    .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
            }.create()
        imgClose.setOnClickListener { dismiss() }
        tvSure.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback()
    }

    override fun getImplLayoutId() = R.layout.dialog_ky_success
}
