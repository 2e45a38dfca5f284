/*
 * Centered popup for the already-opened case: the close icon and the confirm button both only
 * dismiss it, and onDismiss then calls closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_ky_opened.view.*

/**
 * 酷音已开通弹窗
 *
 * @param activity 上下文
 * @param closeCallback 关闭事件回调
 */
class KYOpenedDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) : BaseCenterPopupView(activity) {

    // Uses the same width cap as the other centered popups, screen width minus 80dp; for example,
    // 1080 - 240 = 840px at density 3.
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener { dismiss() }
        tvSure.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback()
    }

    override fun getImplLayoutId() = R.layout.dialog_ky_opened
}
