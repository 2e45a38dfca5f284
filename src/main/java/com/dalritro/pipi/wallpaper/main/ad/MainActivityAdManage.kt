/*
 * Decides on each start of the main activity whether to load the ad slot, and keeps timing records
 * in shared preferences. The constructor registers the instance as a lifecycle observer, so
 * onStart and onDestroy follow the activity. Both save the per-day elapsed-time record, and
 * onStart then runs the ad checks. Those checks read that record, the stored ad start time and the
 * companion's flag and tick time, which all instances share.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.BitmapFileHelper
import unnamed.CalendarInfo
import unnamed.StringCrypto

class MainActivityAdManage(var activity: MainActivity) : LifecycleObserver {
    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logMessage(StringCrypto.decrypt(""))
        // Saved before tryShowAd, so the activation check below reads the time elapsed up to this
        // start.
        saveTime(TimeType.todayTime)
        tryShowAd()
    }

    /**
     * 尝试展示广告
     */
    private fun tryShowAd() {
        Tag.log(StringCrypto.decrypt(""))
        // When the flag is false, this start is skipped and the flag is set back to true, so only
        // the next onStart after setSuppressNextAd(false) is affected.
        if (!isSuppressNextAd()) {
            setSuppressNextAd(true)
            return
        }
        //包月用户，直接返回
        if (AppConfig2.isMonthVip()) return

        if (activity.isFinishing) return
        val adConfig: InnerAdConfigBean? = AdManager.getAdConfig()
        //用户未激活，不展示广告
        val lastTime = getLastTime(TimeType.todayTime)

        //用户激活时长
        val time =
            if (adConfig==null) null else if (AdManager.isSpecialChannel()) adConfig.specialUserActiveDuration else adConfig.userActiveDuration
        //默认激活时长30秒
        if (lastTime < (time
                ?: 30) * 1000) return
        //是否达到广告展示时间间隔
        val adLastStartTime = getLastTime(TimeType.adStartTime)

        //广告展示间隔
        val adInterval =
            if (adConfig==null) null else if (AdManager.isSpecialChannel()) adConfig.specialMainActivtyAdInterval else adConfig.mainActivtyAdInterval
        //默认广告间隔时长30秒
        if (System.currentTimeMillis() - adLastStartTime < (adInterval
                ?: 30) * 1000 && adLastStartTime != 0L) return

        //展示广告
        AdSlot2.AdSlotBuilder(AdTag.AD_22016)
            .forceShow().enableAutoShow()
            .withAdView(AdContainer())
            .withListener(object : AdCallbackAdapter() {
                override fun onAdStart(adSlot: AdSlot2) {
                    // Recorded when the ad starts rather than when loading begins, so the interval
                    // counts from the ad start.
                    saveTime(TimeType.adStartTime)
                }
            }).build().load(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logMessage(StringCrypto.decrypt(""))
        //退出时记录时间
        saveTime(TimeType.todayTime)
    }

    companion object {
        /**
         * 上次记录时长的时间点
         */
        private var lastTickTime: Long = 0

        /**
         * 为 false 时，下一次 onStart 不展示广告，随后恢复为 true
         */
        private var suppressNextAd = true

        /**
         * Resets the reference point that the next elapsed-time save measures from.
         */
        fun updateLastTickTime() {
            lastTickTime = System.currentTimeMillis()
        }

        fun isSuppressNextAd(): Boolean {
            return suppressNextAd
        }

        fun setSuppressNextAd(suppressNextAd: Boolean) {
            MainActivityAdManage.suppressNextAd = suppressNextAd
        }
    }

    private fun buildTodayKey(): String {
        CalendarInfo.update()
        // The month and day in the key give each calendar day its own record, and a new day's
        // record reads as 0 until it is first saved.
        return "${TimeType.todayTime}_${CalendarInfo.month()}_${CalendarInfo.day()}"
    }

    private fun saveTime(timeType: TimeType) {
        if (timeType == TimeType.todayTime) {
            // Stores the milliseconds since the last tick, overwriting the day's value rather than
            // adding to it, and then moves the tick forward.
            val time = System.currentTimeMillis() - lastTickTime
            val key = buildTodayKey()
            BitmapFileHelper.sharedPrefs.put(key, time)
            lastTickTime = System.currentTimeMillis()
        } else {
            BitmapFileHelper.sharedPrefs.put(timeType.typeName, System.currentTimeMillis())
        }
    }

    /**
     * 读取本地记录的时间
     */
    private fun getLastTime(timeType: TimeType): Long {
        return if (TimeType.adStartTime == timeType) {
            BitmapFileHelper.sharedPrefs.getLong(timeType.typeName, 0)
        } else BitmapFileHelper.sharedPrefs.getLong(buildTodayKey(), 0)
    }
}
