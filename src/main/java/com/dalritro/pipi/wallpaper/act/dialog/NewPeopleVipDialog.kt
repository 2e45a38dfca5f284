/*
 * Popup that offers the new-user VIP gift, filled from a NewPeopleVipBean supplied by the caller.
 * Calling show records in NewPeopleVipManager that the offer was displayed. Building the content
 * logs an event and fills in the gift text, title and rules. Each button logs an event and
 * dismisses, and after any dismissal the optional listener's close is called.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.NewPeopleVipManager
import unnamed.StringCrypto

class NewPeopleVipDialog(context: Context, var newPeopleVipBean: NewPeopleVipBean, var callback: NewPeopleVipCloseListener ? = null) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_new_people_vip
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

        // A null freeVipContent, a null giftDoc or an empty giftDoc all fall back to the built-in
        // text.
        findViewById<TextView>(R.id.tvDoc).setText(if (TextUtils.isEmpty(newPeopleVipBean.freeVipContent?.giftDoc)) StringCrypto.decrypt("") else newPeopleVipBean.freeVipContent?.giftDoc)

        // The title falls back to an empty string when freeVipContent or its title is null.
        findViewById<TextView>(R.id.tvDes).setText(newPeopleVipBean.freeVipContent?.title?:"")

        // With no rules, tvHint keeps whatever text the layout gives it. Each rule gets a newline
        // after it, so ["a","b"] becomes "a\nb\n", which ends with a trailing line break.
        newPeopleVipBean.freeVipContent?.rulesDoc?.let {
            var str = ""
            it.forEach{
                str += (it + "\n")
            }
            findViewById<TextView>(R.id.tvHint).setText(str)
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener { view ->
            onSureClick()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener{ view ->
            onCloseClick()
        }
    }

    /**
     * Confirming does nothing here beyond logging and dismissing; any follow-up is left to the
     * listener.
     */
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

    override fun onDismiss() {
        super.onDismiss()
        callback?.let {
            it.close()
        }
    }

    /**
     * markShown runs on every call to show, before the base class displays the popup, so the
     * record is made even if the dialog is closed straight away.
     */
    override fun show(): BasePopupView {
        NewPeopleVipManager.markShown()
        return super.show()
    }

    /**
     * Callback for the opener, called from onDismiss after the dialog has closed.
     */
    interface NewPeopleVipCloseListener{
        fun close()
    }
}
