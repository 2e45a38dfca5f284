package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/**
 * 下载任务
 */
@Keep
data class DownloadTask(
    val savePath: String,
    val url: String,
    var isReuse: Boolean = true
)
