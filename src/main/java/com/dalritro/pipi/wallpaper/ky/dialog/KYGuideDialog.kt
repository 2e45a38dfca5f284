/*
 * Full-screen guide overlay that closes on any tap of its content, or, from the video image, opens
 * the VIDEO_BELL web page before closing.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import kotlinx.android.synthetic.main.guide_ku_yin.view.*

/**
 * 酷音引导弹窗
 */
class KYGuideDialog(
    var mContext: Context
) : BaseFullScreenPopupView(mContext) {

    var showAd4GuideDismiss = true

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener { dismiss() }
        imgVideo.setOnClickListener {
            // Starts the page from the constructor Context, so it still opens even though the
            // popup is dismissed right after.
            WebViewActivity.start(mContext, WebViewActivity.WebInfo.VIDEO_BELL)
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.guide_ku_yin

    interface CloseListener {
        fun close()
    }

}
