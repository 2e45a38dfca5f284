/*
 * Popup shown once the new-user VIP has been granted. On opening it logs an event, fills in the
 * VIP name from the stored bean or a fallback text, and marks the offer as used in
 * NewPeopleVipManager. The confirm button and the close button each log an event and dismiss.
 * However the popup closes, onDismiss then tells the optional listener.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.NewPeopleVipManager
import unnamed.StringCrypto

class GainNewBoyVipDialog(context: Context, var callBack: GainNewBoyCloseListener ? = null) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_gain_new_people_vip
    /**
     * Width is capped at 296dp, converted to pixels for the current screen density.
     */
    override fun getMaxWidth(): Int = ConvertUtils.dp2px(296f)


    override fun initContent() {
        super.initContent()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )

        // The bean may be null. A null bean, a null freeVipCompleteDoc or an empty one all fall
        // back to the built-in text.
        var bean = NewPeopleVipManager.getBean()
        findViewById<TextView>(R.id.tvVipName).setText(if (TextUtils.isEmpty(bean?.freeVipCompleteDoc)) StringCrypto.decrypt("") else bean?.freeVipCompleteDoc)

        // markUsed runs as soon as the content is built, so the offer counts as used even if the
        // user closes without confirming.
        NewPeopleVipManager.markUsed()

        findViewById<TextView>(R.id.tvSure).setOnClickListener { view ->
            onSureClick()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener{ view ->
            onCloseClick()
        }
    }

    private fun onSureClick() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        dismiss()
    }

    private fun onCloseClick() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        dismiss()
    }

    /**
     * Runs after every dismissal, whether from either button or by other means, so the listener
     * hears of each close.
     */
    override fun onDismiss() {
        super.onDismiss()
        callBack?.let {
            it.close()
        }
    }


    /**
     * Callback for whoever opened the dialog; it is called once the dialog has closed.
     */
    interface GainNewBoyCloseListener{
        fun close()
    }
}
