/*
 * Shows a centered agreement popup whose text wraps the app name. Agree calls the callback with
 * 200 and then dismisses; cancel only dismisses. The callback can be swapped through the setter at
 * any time before a click.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.dialog_confirm_agreenment.view.*

import unnamed.ResultCallback2
import unnamed.StringCrypto

class ConfirmAgreementDialog(
    context: Context,
    private var callback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {

    /**
     * Max width and popup width are the same: screen width minus 48dp. On a 1080px screen at
     * density 3.0, that is 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        // The text is a decrypted prefix, then the app_name string, then a decrypted suffix.
        tv1.text =
            StringCrypto.decrypt("") + StringUtils.getString(R.string.app_name) + StringCrypto.decrypt("")

        tvAgree.setOnClickListener {
            // Reads the callback field when clicked, so a callback set through setCustomCallBack
            // after onCreate still gets 200; it is called before dismiss.
            callback.call(200)
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }

    fun getCustomCallBack(): ResultCallback2<Int> {
        return callback
    }

    fun setCustomCallBack(callback: ResultCallback2<Int>) {
        this.callback = callback
    }
}
