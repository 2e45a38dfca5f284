/*
 * Centered popup offering a VIP trial, which reports how it closed through closeCall. onCreate
 * starts the card's animation and shows the author-support description, or a fallback text when
 * that description is null or empty. It then wires the close icon to log and dismiss, and the card
 * to log and open the VIP page without dismissing. While attached, the dialog is registered on the
 * default EventBus; an OpenSceneHolder event sets closeState to 1 and dismisses it. onDismiss
 * unregisters and passes closeState to closeCall, so the callback sees 0 after a manual close.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.Navigator
import unnamed.OpenSceneHolder
import unnamed.StringCrypto

class OnTrialVipDialog(var mContext: Context, var closeCall: (closeState: Int) -> Unit) :
    BaseCenterPopupView(mContext) {
    var closeState = 0 // 关闭状态，收到事件后关闭时为1

    override fun onCreate() {
        super.onCreate()
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).startBoomAnimation()
        val authorSupportDesc = PayManager.getAuthorSupportDesc()
        findViewById<TextView>(R.id.tvOnTrialVip).text =
            if (TextUtils.isEmpty(authorSupportDesc)) StringCrypto.decrypt("") else authorSupportDesc

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dismiss()
        }

        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            Navigator.openVip(mContext, EventHelper().apply {
                fromPage = StringCrypto.decrypt("")
            })
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                position = StringCrypto.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Pairs with the register in onAttach, so a dismissed dialog stops receiving
        // OpenSceneHolder events.
        EventBus.getDefault().unregister(this)
        closeCall.invoke(closeState)
    }

    override fun onAttach() {
        super.onAttach()
        EventBus.getDefault().register(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_on_trial_vip
    }

    /**
     * Caps the popup width at the full screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()


    /**
     * Sticky subscription: registering also delivers the most recent sticky OpenSceneHolder
     * already posted, which would close the dialog right after it is attached.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    fun onMessageEvent(co: OpenSceneHolder) {
        closeState = 1
        dismiss()
    }

}
