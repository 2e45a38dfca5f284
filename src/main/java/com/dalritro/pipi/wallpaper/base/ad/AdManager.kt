/*
 * Decides whether ads may be shown and whether a VIP pop-up chance is left. The server's open
 * state sets the enabled flag and is posted to EventBus listeners. Once startRefreshTimer has run,
 * a main-looper handler fetches that state again every refreshInterval, and canShowAd reads the
 * same flag. fetchPlatformInfo caches the promotion channel list that isSpecialChannel matches
 * against the app's channel. consumeChance keeps a dated counter in SharedPreferences as Gson
 * JSON, and showAdView lays the ad layout over the top activity.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdSlot2
import unnamed.AnalyticsReporter
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.MessageEvent
import unnamed.NetRequest
import unnamed.StringCrypto
import unnamed.VipPopRecord
import unnamed.VoidResult
import unnamed.ZeroArgFunction

object AdManager {
    var enabled = true
    /**
     * Default is one hour: 60 * 60 * 1000 = 3,600,000 ms. Each scheduling reads the current value,
     * so a change takes effect from the next delay.
     */
    var refreshInterval: Long = 60 * 60 * 1000L
    const val REFRESH_MSG_WHAT = 0x1000
    /**
     * Renaming the JVM getter keeps it from clashing with the explicit getAdConfig() below, which
     * would otherwise have the same signature.
     */
    @get:JvmName("adConfigBean")
    var adConfig: InnerAdConfigBean? = null
    /** Callers read the config both as adConfig and as getAdConfig(). */
    fun getAdConfig(): InnerAdConfigBean? = adConfig
    var adCallback: AdSlot2? = null
    var platformInfo: PlatformInfo? = null

    @SuppressLint("HandlerLeak")
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            requestAdConfig()
            // Clearing pending messages before posting again keeps a single timer alive, even if
            // startRefreshTimer also queued one.
            removeMessages(REFRESH_MSG_WHAT)
            sendEmptyMessageDelayed(REFRESH_MSG_WHAT, refreshInterval)
        }
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun canShowAd(): Boolean {
        // Because isAllowed returns true, the result currently equals the enabled flag.
        return if (!enabled) {
            false
        } else isAllowed()
    }

    private fun isAllowed(): Boolean {
        return true
    }

    fun requestAdConfig() {
        AnalyticsReporter().fetchAdConfig(object : NetRequest.JsonCallback {
            override fun onFailure(t: JSONObject?) {
                Tag.log(StringCrypto.decrypt(""))
            }

            override fun onSuccess(t: JSONObject?) {

                // Falls back to 1 (open) when the response, the parsed bean or its adOpenState is
                // null, so a bad reply leaves ads on.
                val adState =
                    t?.let {
                        GsonUtils.fromJson(
                            t.optString(StringCrypto.decrypt("")),
                            AdBean::class.java
                        )
                    }?.adOpenState
                        ?: 1
                Tag.log("${StringCrypto.decrypt("")}$adState")
                // Any value other than 1 or 0 matches neither branch, leaving the flag unchanged
                // and posting no event.
                when (adState) {
                    1 -> {//为1表示开启，如果接口出现异常就默认为1

                        enable()
                        EventBus.getDefault().post(
                            MessageEvent(true)
                        )
                    }
                    0 -> { //为0表示关闭广告
                        disable()
                        EventBus.getDefault().post(
                            MessageEvent(false)
                        )
                    }
                }
            }
        })
    }

    fun showAdView() {
        //当前栈顶的activity
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            return
        }

        val decorView = activity.window.decorView as ViewGroup

        //清除之前加载的进度视图
        decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
            decorView.removeView(it)
        }

        //将广告视图添加到decorView
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_ad_view, null)
        view.findViewById<ConstraintLayout>(R.id.adVipEntry).setOnClickListener { v ->
            onVipEntryClick(v)
        }

        decorView.addView(view)

    }


    fun fetchPlatformInfo(callback: ZeroArgFunction<VoidResult>) {
        AnalyticsReporter().fetchPlatformInfo(object : NetRequest.JsonCallback {
            override fun onFailure(t: JSONObject?) {
                // The callback also runs on failure, so callers go on either way; platformInfo
                // then keeps its previous value.
                callback.invoke()
            }

            override fun onSuccess(t: JSONObject?) {
                Tag.logMessage(
                    "${StringCrypto.decrypt("")}${t?.toString()}"
                )
                // Replaced on every success, and set to null when the body is null.
                platformInfo =
                    t?.let {
                        GsonUtils.fromJson(
                            t.optString(StringCrypto.decrypt("")),
                            PlatformInfo::class.java
                        )
                    }
                callback.invoke()
            }
        })
    }

    fun startRefreshTimer() {
        // Removing first keeps repeated calls from stacking timers; each call restarts the full
        // delay.
        refreshHandler.removeMessages(REFRESH_MSG_WHAT)
        refreshHandler.sendEmptyMessageDelayed(REFRESH_MSG_WHAT, refreshInterval)
        Tag.log("${StringCrypto.decrypt("")}$refreshInterval${StringCrypto.decrypt("")}")
    }

    /**
     * Returns true when a chance is granted. A missing user or a first-day user gets false. With
     * no stored record, one is saved with count 2 and true is returned. A record dated in the
     * current period gives false. Otherwise the stored count is tested, reduced and saved.
     */
    fun consumeChance(): Boolean {
        val userInfo: DevicesUserInfo = AppConfig2.getUserInfo() ?: return false
        Tag.logMessage(
            "${StringCrypto.decrypt("")}${userInfo.firstDay} "
        )
        if (userInfo.firstDay) {
            return false
        }
        val spStr = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        if (TextUtils.isEmpty(spStr)) {
            Tag.logMessage(StringCrypto.decrypt(""))
            saveChance(2)
        } else {
            val chanceRecord = GsonUtils.fromJson(spStr, VipPopRecord::class.java)
            val curDate = getCurrentDate()
            if (chanceRecord.date == curDate) {
                Tag.logMessage(StringCrypto.decrypt(""))
                return false
            } else {
                var count = chanceRecord.count
                Tag.logMessage("${StringCrypto.decrypt("")}$count")
                // Example: a stored count of 1 from an earlier date gives true and saves 0. A
                // later call sees 0, returns false and saves 0 again, because the value -1 is
                // clamped to 0.
                val hasChance = count > 0
                count--
                val newCount =
                    if (count > 0) count
                    else 0
                // Saving with the current date means another call in the same period takes the
                // false branch above.
                saveChance(newCount)
                return hasChance
            }
        }
        return true
    }

    @SuppressLint("SimpleDateFormat")
    private fun getCurrentDate(): String {
        // Dates are compared as strings with ==, so this pattern sets how long one period lasts.
        val formatter = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
        return formatter.format(Date())
    }

    private fun saveChance(num: Int) {
        val curDate = getCurrentDate()
        val chanceRecord = ChanceRecord(num, curDate)
        SPUtils.getInstance().put(StringCrypto.decrypt(""), GsonUtils.toJson(chanceRecord))
    }

    private fun onVipEntryClick(view: View){
    }

    /**
     * Keeping the class stops shrinking from removing or renaming the field that Gson fills by
     * reflection.
     */
    @Keep
    data class PlatformInfo(
        var specialChannelPromotionPlatform: String // 特殊推广渠道，多个时以分隔符分割
    ) {
        override fun toString(): String {
            return "${StringCrypto.decrypt("")}$specialChannelPromotionPlatform" +
                    ")"
        }
    }

    /**
     * Default values give the class a no-argument constructor.
     */
    data class ChanceRecord(var chanceNum: Int = 0, var curDate: String = "") {
        override fun toString(): String {
            return "${StringCrypto.decrypt("")}$chanceNum${StringCrypto.decrypt("")}$curDate)"
        }
    }

    fun isSpecialChannel(): Boolean {
        val currentChannelId = AppConfig.channel
        val specialChannelPromotionPlatform = platformInfo?.specialChannelPromotionPlatform
        if (currentChannelId == null) {
            return false
        }
        if (specialChannelPromotionPlatform == null) {
            return false
        }
        if (TextUtils.isEmpty(currentChannelId) || TextUtils.isEmpty(
                specialChannelPromotionPlatform
            )
        ) {
            return false
        }
        // Example: if the list splits into the segments X and Y and the channel is Y, index
        // becomes 1 and the result is true.
        val split = specialChannelPromotionPlatform.split(StringCrypto.decrypt(""))
        var index: Int = -1
        // Every segment is scanned and the last match wins; only whether some segment equals the
        // channel exactly affects the result.
        split.forEachIndexed { idx, s ->
            if (s == currentChannelId) {
                index = idx
            }
        }
        return index >= 0
    }
}
