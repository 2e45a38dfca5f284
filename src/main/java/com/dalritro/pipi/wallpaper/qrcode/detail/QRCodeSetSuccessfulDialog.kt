/*
 * Shows a centered popup from dialog_qr_code_set_successful that sends one tracking event when its
 * views are bound, and another when the confirm or close button is clicked. Each event goes
 * through EventTracker3.track2 with parameters from buildParams. qrCodeBeanId is passed as
 * contentId, and the other fields come from StringCrypto.decrypt. After a button's event is
 * tracked, its handler calls 想想想想畅想 on the dialog. getImplLayoutId supplies the layout whose views
 * bindViews later binds.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeSetSuccessfulBinding
import unnamed.EventTracker3
import unnamed.StringCrypto

class QRCodeSetSuccessfulDialog(
    context: Context,
    private val qrCodeBeanId: String = ""
) : BaseCenterPopupView(context) {
    companion object {
        /**
         * 确定按钮点击处理
         */
        private fun onConfirmClick(dialog: QRCodeSetSuccessfulDialog, view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    contentId = dialog.qrCodeBeanId,
                    state = StringCrypto.decrypt("")
                )
            )
            dialog.想想想想畅想()
        }

        /**
         * 关闭按钮点击处理
         */
        private fun onCloseClick(dialog: QRCodeSetSuccessfulDialog, view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    contentId = dialog.qrCodeBeanId,
                    state = StringCrypto.decrypt("")
                )
            )
            dialog.想想想想畅想()
        }
    }

    override fun bindViews() {
        super.bindViews()
        
        // 埋点上报
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                contentId = qrCodeBeanId,
                state = StringCrypto.decrypt("")
            )
        )
        
        // The binding needs confirmButton and closeButton to exist in the view that
        // getPopupImplView returns.
        val binding = DialogQrCodeSetSuccessfulBinding.bind(getPopupImplView())
        
        // 确定按钮点击事件
        binding.confirmButton.setOnClickListener { 
            onConfirmClick(this, it)
        }
        
        // 关闭按钮点击事件
        binding.closeButton.setOnClickListener { 
            onCloseClick(this, it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_set_successful
    }
}
