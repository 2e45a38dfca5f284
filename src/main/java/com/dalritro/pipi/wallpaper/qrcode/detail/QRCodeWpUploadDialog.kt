/*
 * Shows a bottom popup that asks the user to confirm uploading a QR-code wallpaper item, and sends
 * a tracking event when it opens and when either button is clicked. The companion show method
 * builds the dialog through DialogBuilder. onCreate binds the popup view inflated from
 * getImplLayoutId and wires both buttons. Confirm hands the listener call to dismissWith, so it
 * runs as part of closing the popup. Cancel only dismisses and never calls the listener.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeWpUploadBinding
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.VoidResult
import unnamed.ZeroArgFunction

/**
 * 二维码上传对话框
 * @param context 上下文
 * @param bean 二维码数据
 * @param listener 上传监听器
 */
class QRCodeWpUploadDialog(context: Context,
                           private val bean: QRCodeWpBean,
                           private val listener: ZeroArgFunction<VoidResult>) : BaseBottomPopupView(context) {

    override fun onCreate() {
        trackClick("", StringCrypto.decrypt(""))
        // The binding is created from popupImplView, which holds the layout from getImplLayoutId,
        // and it is kept only as a local here.
        val binding = DialogQrCodeWpUploadBinding.bind(popupImplView)
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_qr_code_wp_upload

    /**
     * 确认上传
     */
    private fun onConfirmClick(confirmButton: View) {
        trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // The listener is not called directly but passed into dismissWith, so the upload starts as
        // the popup closes.
        dismissWith {
            listener.invoke()
        }
    }

    /**
     * 取消上传
     */
    private fun onCancelClick(cancelButton: View) {
        trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        dismiss()
    }

    /**
     * Every event carries the bean's id as wordId, so all clicks from one dialog are reported
     * against the same item.
     */
    private fun trackClick(zone: String, clickKey: String) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                zone,
                clickKey,
                wordId = bean.id.toString(),
            )
        )
    }

    companion object {
        /**
         * 显示上传对话框
         * @param context 上下文
         * @param bean 二维码数据
         * @param listener 上传监听器
         */
        fun show(context: Context, bean: QRCodeWpBean, listener: ZeroArgFunction<VoidResult>) {
            // Each call builds a new dialog instance, and nothing here checks whether one is
            // already showing.
            DialogBuilder.Builder(context)
                .asCustom(QRCodeWpUploadDialog(context, bean, listener))
                .show()
        }
    }
}
