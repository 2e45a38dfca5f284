/*
 * Listens to one queued wallpaper download and logs its progress, wait, error and completion
 * events. When the download ends by error or completion, it removes the wallpaper's id from
 * DownloadHelper's downloading set and then asks DownloadHelper to process the queue again. The
 * wallpaper is read through a shared Ref.ObjectRef, so each callback uses whatever bean the ref
 * holds at that moment. Start and pause events do nothing.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlin.jvm.internal.Ref
import unnamed.DownloadListener
import unnamed.DownloadTask
import unnamed.StringCrypto

/**
 * 队列下载监听
 */
class QueueDownloadListener(private val wallPaperRef: Ref.ObjectRef<WallPaperBean>) : DownloadListener() {
    override fun onError(task: DownloadTask?, e: Throwable?) {
        Tag.logWithTag(
            StringCrypto.decode("") + wallPaperRef.element.wallpaperName + StringCrypto.decode(""),
            StringCrypto.decode("")
        )
        // 当前下载任务结束，从下载队列中删除
        DownloadHelper.downloadingIds().remove(wallPaperRef.element.id)
        // 进行下一个下载任务
        DownloadHelper.processQueue()
    }

    override fun onProgress(task: DownloadTask?, currentOffset: Int, totalLength: Int) {
        Tag.logWithTag(
            StringCrypto.decode("") + "$currentOffset/$totalLength " + wallPaperRef.element.wallpaperName,
            StringCrypto.decode("")
        )
    }

    override fun onStart(task: DownloadTask?) {}
    override fun onWait(task: DownloadTask?, position: Int, total: Int) {
        Tag.logWithTag(StringCrypto.decode(""), StringCrypto.decode(""))
    }

    override fun onComplete(task: DownloadTask?) {
        Tag.logWithTag(StringCrypto.decode("") + wallPaperRef.element.wallpaperName, StringCrypto.decode(""))
        // 当前下载任务结束，从下载队列中删除
        DownloadHelper.downloadingIds().remove(wallPaperRef.element.id)
        // 进行下一个下载任务
        DownloadHelper.processQueue()
    }

    override fun onPause(task: DownloadTask?, currentOffset: Int, totalLength: Int) {}

}
