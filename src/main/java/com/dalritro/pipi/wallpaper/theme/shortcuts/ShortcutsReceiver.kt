/*
 * On any broadcast, logs and asks ShortcutsManager to pin the next queued app, and shows a toast
 * when the queue is empty or no context is registered.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringCrypto

/**
 * 应用快捷方式回调广播接收器
 */
class ShortcutsReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.logMessage(StringCrypto.decrypt(""))
        if (!ShortcutsManager.tryCreateNextShortcut()) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }
}
