/*
 * A bottom popup that shows a subscription rule text containing the current time and the time the
 * free period ends, and enables its agree button only after a per-second countdown. onCreate fills
 * the rule text, wires the close and agree buttons, then starts the countdown. Close sends 0 and
 * agree sends 1 to the result callback, each after tracking an event and before dismissing. onShow
 * reports an exposure each time the popup appears, and onDismiss cancels any pending countdown
 * tick.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.GoodsReporter
import unnamed.PayArgs
import unnamed.ResultCallback2
import unnamed.StringCrypto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SubscriptionRuleDialog(
    private val payHost: PayArgs,
    private val resultCallback: ResultCallback2<Int>
) : BottomPopupView(payHost.context) {
    /**
     * Starting count in seconds comes from the ad config, falling back to 3 when the config or its
     * field is null; a value of 0 or less enables the button on the first refresh.
     */
    private var countdownSeconds = AdManager.getAdConfig()?.alipayRemainTime ?: 3
    /**
     * Each tick only decrements and redraws; refreshAgreeButton itself reposts this runnable one
     * second later while the count is still positive, so the chain ends when the count reaches 0.
     */
    private val countdownTask = Runnable {
        countdownSeconds--
        refreshAgreeButton()
    }

    override fun onCreate() {
        super.onCreate()
        setupRuleText()
        refreshAgreeButton()
    }

    // The agree button stays disabled while the countdown runs
    private fun refreshAgreeButton() {
        // Example: starting at 3, the button shows 3, then 2, then 1 while disabled, and on the
        // third tick the count drops to 0 and the button becomes enabled without another post.
        if (countdownSeconds > 0) {
            findViewById<TextView>(R.id.tvAgree).text = StringCrypto.decrypt("") + countdownSeconds + StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownTask, 1000)
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }

    private fun setupRuleText() {
        val dateFormat = SimpleDateFormat(StringCrypto.decrypt(""), Locale.getDefault())
        // The same Calendar is formatted before and after the shift, so both dates share one base
        // instant.
        val calendar = Calendar.getInstance()
        val nowDateStr = TimeUtils.date2String(calendar.time, dateFormat)
        // freeDayType selects the unit of freeDay: 2 hours, 3 minutes, otherwise days
        calendar.add(
            when (payHost.goods.freeDayType) {
                2 -> Calendar.HOUR_OF_DAY
                3 -> Calendar.MINUTE
                else -> Calendar.DATE
            },
            payHost.goods.freeDay
        )
        // Example: freeDayType 2 with freeDay 24 makes this time 24 hours after nowDateStr; an
        // unknown type with freeDay 7 makes it seven days later.
        val startDateStr = TimeUtils.date2String(calendar.time, dateFormat)
        val rule = payHost.goods.commodityAttention.orEmpty()
        // The attention text is used as a format template that receives the current time first and
        // the free-period end second; a null or empty template leaves the rule view blank.
        findViewById<TextView>(R.id.tvRule).text = if (rule.isNotEmpty()) String.format(rule, nowDateStr, startDateStr) else ""
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track2(
                payHost.eventHelper?.eventName.orEmpty(),
                EventTracker3.buildParams(
                    payHost.eventHelper?.activityType.orEmpty(),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    payHost.goods.showGoodsName.orEmpty()
                )
            )
            // Result 0 means the popup was closed without agreeing.
            resultCallback.call(0)
            dismiss()
        }
        // This click can only fire once the countdown has enabled the button.
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            GoodsReporter.report(
                AppConfig.appContext,
                payHost.goods.showGoodsId,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            EventTracker3.track2(
                payHost.eventHelper?.eventName.orEmpty(),
                EventTracker3.buildParams(
                    payHost.eventHelper?.activityType.orEmpty(),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    payHost.goods.showGoodsName.orEmpty()
                )
            )
            // Result 1 means the user agreed.
            resultCallback.call(1)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so showing the same popup again reports again.
        GoodsReporter.report(
            AppConfig.appContext,
            payHost.goods.showGoodsId,
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        EventTracker3.track2(
            payHost.eventHelper?.eventName.orEmpty(),
            EventTracker3.buildParams(
                payHost.eventHelper?.activityType.orEmpty(),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
                payHost.goods.showGoodsName.orEmpty()
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels the pending tick so the countdown stops reposting itself once the popup is gone.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownTask)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_subscription_rule
    }
}
