/*
 * Receives clicks from the operation notification's buttons, reads an int type extra and routes it
 * to one handler per PendingIntentEnum entry. Each handler logs, most report a tracking event
 * through reportEvent, and then delegate to OperateNotificationHelper and, for sound, to
 * VideoWallpaperService. The receiver keeps no state; the sound handler relies on the intent
 * carrying the current sound flag.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.EventTracker3
import unnamed.OperateNotificationHelper
import unnamed.StringCrypto

/**
 * 操作栏通知广播接收者
 */
class OperateNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // 获取点击项类型
        val type = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        when (type) {
            PendingIntentEnum.Sound.id -> handleSound(context, intent)
            PendingIntentEnum.SwitchPreview.id -> handleSwitchPreview()
            PendingIntentEnum.TimeSwitchPreview.id -> handleTimeSwitchPreview()
            PendingIntentEnum.LayoutBackground.id -> handleLayoutBackground()
        }
    }

    /**
     * 处理声音按钮点击事件
     */
    private fun handleSound(context: Context, intent: Intent) {
        Tag.log(StringCrypto.decrypt(""))
        reportEvent(StringCrypto.decrypt(""))
        // The extra holds the sound state at click time, so true means sound is playing and gets
        // muted; an absent extra defaults to false and takes the unmute branch.
        val soundState = intent.getBooleanExtra(StringCrypto.decrypt(""), false)
        if (soundState) {
            WallPaperModuleHelper.setNeedRefresh(true)
            OperateNotificationHelper.setSoundOn(false)
            VideoWallpaperService.muteSound(context)
        } else {
            WallPaperModuleHelper.setNeedRefresh(false)
            OperateNotificationHelper.setSoundOn(true)
            VideoWallpaperService.unmuteSound(context)
        }
    }

    /**
     * 处理切换预览按钮点击事件
     */
    private fun handleSwitchPreview() {
        Tag.log(StringCrypto.decrypt(""))
        reportEvent(StringCrypto.decrypt(""))
        OperateNotificationHelper.switchPreview()
    }

    /**
     * 处理定时切换按钮点击事件
     */
    private fun handleTimeSwitchPreview() {
        // Only logs and toggles; no tracking event is reported here.
        Tag.log(StringCrypto.decrypt(""))
        OperateNotificationHelper.toggleTimeSwitch()
    }

    /**
     * 处理排版背景按钮点击事件
     */
    private fun handleLayoutBackground() {
        Tag.log(StringCrypto.decrypt(""))
        reportEvent(StringCrypto.decrypt(""))
        OperateNotificationHelper.switchLayoutBackground()
    }

    /**
     * The action string is passed as the videoName parameter, alongside fixed event and page
     * names.
     */
    private fun reportEvent(action: String) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                videoName = action,
                pageName = StringCrypto.decrypt("")
            )
        )
    }

}
