/*
 * Shows a centered VIP offer popup with the product's price, its original price, a countdown and
 * close/open buttons. onCreate fills the prices, wires both buttons to a tracking event, dismissal
 * and their callbacks, starts the button animation and begins the countdown. The lazily created
 * timer is shared: startTime schedules ticks on it and onDismiss cancels it.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.dialog_retain_vip_layout.view.*
import unnamed.EventTracker
import unnamed.StringDecoder

class RetainVipDialog (context: Context, bean: VipProductBean,var closeCallback:()->Unit,var openCallback:(VipProductBean)->Unit):BaseCenterPopupView(context)
{
    var mContext: Context = context
    var vipProductBean: VipProductBean = bean

    private val timer by lazy { Timer() }
    /**
     * Remaining offer time in milliseconds, starting at 30 minutes (1,800,000); each tick removes
     * 1000.
     */
    var startTimeLong:Long = 30 * 60 * 1000L

    override fun getImplLayoutId() = R.layout.dialog_retain_vip_layout

    // Counts the offer time down once a second on the main thread; hides the timer when it runs out.
    private fun startTime() {
        // A delay of 0 makes the first tick run at once, and a period of 1000 repeats it every
        // second.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Timer tasks run on the timer's own thread, so view updates and the counter
                // change are posted to the main thread.
                runOnMainThread {
                    if (startTimeLong > 0) {
                        ttvTimer.setTime(startTimeLong)
                        startTimeLong -= 1000
                    } else {
                        ttvTimer.visibility = View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onCreate() {
        super.onCreate()
        tvPrice.text = vipProductBean.showAmount
        tvOriginPrice.text = StringDecoder.decode("") + vipProductBean.originAmount
        imgClose.setOnClickListener {
            EventTracker.埋点建立(
                eventName = StringDecoder.decode(""),
                args = EventTracker.埋点自定义(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
            )
            // Close runs its callback before dismissing; open below dismisses first, then passes
            // the bean on.
            closeCallback.invoke()
            dismiss()
        }
        imgOpen.setOnClickListener {
            EventTracker.埋点建立(
                eventName = StringDecoder.decode(""),
                args = EventTracker.埋点自定义(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
            )
            dismiss()
            openCallback.invoke(vipProductBean)
        }
        imgOpen.startBoomAnimation()
        startTime()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.埋点建立(
            eventName = StringDecoder.decode(""),
            args = EventTracker.埋点自定义(StringDecoder.decode(""),StringDecoder.decode(""),showType = StringDecoder.decode(""))
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops further ticks so nothing updates the views after dismissal.
        timer.cancel()
    }

}
