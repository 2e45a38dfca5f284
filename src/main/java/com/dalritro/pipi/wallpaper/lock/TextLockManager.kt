package com.dalritro.pipi.wallpaper.lock

import android.content.Context

/**
 * 文字锁屏管理（启动部分）。文字锁屏未开启时进程启动无需拉起锁屏服务；开启与服务由文字锁屏部分补全
 */
object TextLockManager {
    fun startTextLockService(context: Context) {
    }
}
