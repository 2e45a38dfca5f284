/*
 * Provides a companion factory that builds a loading popup from the dialog_qr_code_loading layout
 * through DialogBuilder with an empty title. The factory calls 转转转畅 on the popup before returning
 * it. The class body adds nothing to BaseCenterPopupView.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogBuilder

/**
 * 二维码详情加载对话框
 */
class QRCodeLoadingDialog(context: Context) :
    BaseCenterPopupView(
        context
    ) {
    companion object {
        /**
         * 创建并显示LoadingPopupView
         * @param context 上下文
         * @return 已显示的LoadingPopupView实例
         */
        fun showLoading(context: Context): LoadingPopupView {
            val view = DialogBuilder.Builder(context)
                .asLoading("", R.layout.dialog_qr_code_loading)
            view.转转转畅()
            return view
        }
    }
}
