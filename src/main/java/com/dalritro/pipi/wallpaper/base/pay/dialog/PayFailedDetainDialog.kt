/*
 * Shows a bottom popup after a failed payment that fills in the goods' display price and free-day
 * text, runs a per-second countdown, and reports exposure and clicks to EventTracker3. The
 * countdown runs on a java.util.Timer background thread, so every view change it makes is posted
 * through runOnMainThread. The state field links the open button to onDismiss: tapping open calls
 * onOpen and sets state to 1, while any other dismissal leaves it at 0, so onDismiss calls close
 * instead.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker3
import unnamed.PayArgs
import unnamed.PayFailedDetainDialogCallback
import unnamed.StringCrypto

/**
 * 支付失败弹窗
 */
class PayFailedDetainDialog(
    payArg: PayArgs,
    // 支付结果回调
    var payFailedDetainDialogCallback: PayFailedDetainDialogCallback,
) : BaseBottomPopupView(payArg.activity) {

    var payArg = payArg

    // 未发生任何操作关闭弹窗的情况下需要手动调用 close
    // 0=默认, 1=点击了开通
    var state = 0

    // 倒计时timer
    var timer = Timer()

    // 倒计时 180 秒
    var count = 30 * 6

    /**
     * Called once from onCreate. It binds the static texts and then starts the countdown, which
     * keeps running until count reaches zero or the dialog is dismissed.
     */
    private fun initView() {
        val showPrice = payArg.goods.showAmount
        findViewById<TextView>(R.id.tvPrice).setText(showPrice)

        // The free-day count from the goods is followed by a decrypted suffix to form the info
        // line.
        val info = {
            val day = payArg.goods.freeDay
            "$day${StringCrypto.decrypt("")}"
        }.invoke()
        findViewById<TextView>(R.id.tvInfo).setText(info)

        // The task first runs with no delay and then runs every 1000 ms. Because count is
        // decremented before anything is shown, the first tick displays 179 rather than 180.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // An exception thrown out of a TimerTask would end the Timer's thread and stop
                // every later tick, so errors are printed here instead.
                try {
                    count--

                    if (count <= 0) {
                        // When count reaches zero, the timer stops and the countdown line is
                        // hidden. onDismiss cancels the same timer again, and a second cancel has
                        // no effect.
                        timer.cancel()
                        runOnMainThread { findViewById<TextView>(R.id.tvCountInfo).visibility = View.GONE }
                    } else {
                        runOnMainThread { findViewById<TextView>(R.id.tvCountInfo).visibility = View.VISIBLE }

                        val countStr = { StringCrypto.decrypt("") }.invoke()

                        // 剩余多少分钟
                        var times = countStr + formatCountdown(count)

                        runOnMainThread {
                            findViewById<TextView>(R.id.tvCountInfo).setText(times)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, 1000)
    }

    /**
     * Splits a number of seconds into minutes and seconds. For example, 179 gives minutes 2 and
     * seconds 59, so the minutes value (below 10) takes the decrypted prefix and 59 is printed as
     * it is.
     */
    private fun formatCountdown(countdownTime: Int): String {
        val minutes = countdownTime / 60
        val minutesStr =
            if (minutes < 10) {
                { StringCrypto.decrypt("") + minutes }.invoke()
            } else {
                minutes.toString()
            }

        val seconds = countdownTime % 60
        val secondsStr =
            if (seconds < 10) {
                { StringCrypto.decrypt("") + seconds }.invoke()
            } else {
                seconds.toString()
            }

        return "$minutesStr:$secondsStr"
    }

    /**
     * Closing only tracks the event and dismisses, leaving state at 0, so onDismiss reports close
     * to the callback.
     */
    private fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track2(
                { StringCrypto.decrypt("") }.invoke(), EventTracker3.buildParams(
                    pageKeyReplace = { StringCrypto.decrypt("") }.invoke(),
                    windowNameReplace = { StringCrypto.decrypt("") }.invoke(),
                    buttonTypeReplace = { StringCrypto.decrypt("") }.invoke(),
                    adPlaceIdReplace = { StringCrypto.decrypt("") }.invoke()
                )
            )
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.tvOpen).setOnClickListener {
            // The event is tracked before the debounce check, so every tap is tracked, including
            // repeat taps that fall within one second and do not open anything.
            EventTracker3.track2(
                { StringCrypto.decrypt("") }.invoke(),
                EventTracker3.buildParams(
                    { StringCrypto.decrypt("") }.invoke(),
                    { StringCrypto.decrypt("") }.invoke(),
                    { StringCrypto.decrypt("") }.invoke(),
                    { StringCrypto.decrypt("") }.invoke(),
                    payArg.goods.showGoodsName ?: "",
                )
            )

            // 1 秒内的重复点击不生效
            if (!DebouncingUtils.isValid(findViewById<LottieAnimationView>(R.id.tvOpen), 1000)) return@setOnClickListener
            payFailedDetainDialogCallback.onOpen()
            // state is set before dismiss so that onDismiss sees 1 and does not also call close.
            state = 1
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化视图
        initView()
        // 初始化点击事件
        initListeners()
    }

    override fun reportExposure() {
        super.onExposure()

        EventTracker3.track2(
            { StringCrypto.decrypt("") }.invoke(),
            EventTracker3.buildParams(
                pageKeyReplace = { StringCrypto.decrypt("") }.invoke(),
                windowNameReplace = { StringCrypto.decrypt("") }.invoke(),
                adPlaceIdReplace = { StringCrypto.decrypt("") }.invoke(),
                productTypeReplace = payArg.goods.showGoodsName ?: "",
            )
        )
    }

    /**
     * The timer is cancelled here so that the countdown stops updating views once the popup is
     * gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        // 关闭倒计时的操作
        timer.cancel()

        if (state == 0) {
            payFailedDetainDialogCallback.close()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed_detain

    /**
     * Lets the bottom popup span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }
}
