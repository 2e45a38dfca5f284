package com.dalritro.pipi.wallpaper.base.net.okhttp.download

/**
 * 下载进度，status：0 等待，1 开始，2 已连接，3 下载中，4 失败，5 完成
 */
class Progress {
    var status: Int = 0
    var soFarBytes: Long = 0
    var totalBytes: Long = 0
}
