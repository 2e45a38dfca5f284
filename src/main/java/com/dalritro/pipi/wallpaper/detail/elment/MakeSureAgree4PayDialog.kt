/*
 * Shows a second confirmation before a payment agreement, with the agree button locked behind a
 * countdown. onCreate starts the countdown and binds the buttons. Agree dismisses the popup and
 * then reports 1 through callback, while cancel only dismisses. The two agreement links open
 * addresses built from keys supplied by AppConfig2. Events are tracked when the popup is shown and
 * when either cancel or agree is clicked.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager

import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.StringCrypto

/**
 * 支付宝代扣协议二次确认弹窗
 */
class MakeSureAgree4PayDialog(
    context: Context,
    callback: (Int) -> Unit
) : BaseCenterPopupView(context) {

    // 回调
    var callback: (Int) -> Unit = callback

    /**
     * Number of seconds left before agree can be tapped; it falls back to 3 when no configured
     * value is available.
     */
    private var countdown = AdManager.adConfig?.alipayRemainTime ?: 3

    /**
     * Each tick lowers the count and re-runs updateAgreeButton, which posts the tick again while
     * the count is still above zero. Starting from 3, the button shows 3, 2 and 1, then enables
     * after about three seconds.
     */
    private val tickRunnable = Runnable {
        countdown -= 1
        updateAgreeButton()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun onCreate() {
        super.onCreate()
        refreshState()
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes the pending tick so the loop stops touching the view once the popup closes; it
        // must target tvAgree because the tick is posted on that view.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(tickRunnable)
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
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
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Dismissal starts before callback(1) is invoked; the cancel path never invokes
            // callback at all.
            dismiss()
            callback.invoke(1)
        }
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val extra = StringCrypto.decrypt("")
            // The launched address joins fixed pieces with this key and extra; tvAgreeAuto below
            // builds its address the same way using the auto key.
            val vipKey = AppConfig2.vipAgreementKey()
            IntentExtras.launch(
                context,
                StringCrypto.decrypt("") + vipKey + StringCrypto.decrypt("") + extra + StringCrypto.decrypt("")
            )
        }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val extra = StringCrypto.decrypt("")
            val autoKey = AppConfig2.autoAgreementKey()
            IntentExtras.launch(
                context,
                StringCrypto.decrypt("") + autoKey + StringCrypto.decrypt("") + extra + StringCrypto.decrypt("")
            )
        }
    }

    /**
     * Called once from onCreate to draw the initial countdown state and start the tick loop.
     */
    private fun refreshState() {
        updateAgreeButton()
    }

    // 倒计时结束前同意按钮不可点击，每秒刷新一次
    private fun updateAgreeButton() {
        // A starting value of zero or less skips the countdown and enables the button at once;
        // when a tick brings the count to 0, control also lands in the else branch.
        if (countdown > 0) {
            findViewById<TextView>(R.id.tvAgree).apply {
                text = StringCrypto.decrypt("") + countdown + StringCrypto.decrypt("")
                postDelayed(tickRunnable, 1000L)
                isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.tvAgree).apply {
                text = StringCrypto.decrypt("")
                isEnabled = true
            }
        }
    }
}
