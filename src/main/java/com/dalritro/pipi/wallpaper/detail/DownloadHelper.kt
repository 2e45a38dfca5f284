package com.dalritro.pipi.wallpaper.detail

import android.content.Context

/**
 * 壁纸下载（启动部分）：进程启动时记下应用上下文，下载本身由详情部分补全
 */
object DownloadHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
