/*
 * Reports one wallpaper download to an optional ProgressCallback and logs each stage under a label
 * held in a shared Ref.ObjectRef<String>. Because nameRef.element is read at log time, a change to
 * it after construction shows up in later log lines. Error, progress and completion each log first
 * and then call onFail, onProgress or onSuccess. Wait events are only logged, and start and pause
 * are ignored.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlin.jvm.internal.Ref
import unnamed.DownloadListener
import unnamed.DownloadTask
import unnamed.ProgressCallback
import unnamed.StringCrypto

/**
 * 单独下载图片监听
 */
class WallPaperDownloadListener(
    private val nameRef: Ref.ObjectRef<String>,
    private val wallPaper: WallPaperBean,
    private val callback: ProgressCallback<WallPaperBean>?
) : DownloadListener() {
    override fun onError(task: DownloadTask?, e: Throwable?) {
        Tag.logWithTag(
            nameRef.element + StringCrypto.decode("") + wallPaper.wallpaperName + " ",
            StringCrypto.decode("")
        )
        callback?.onFail()
    }

    override fun onProgress(task: DownloadTask?, currentOffset: Int, totalLength: Int) {
        Tag.logWithTag(
            nameRef.element + StringCrypto.decode("") + "$currentOffset/$totalLength" +
                    StringCrypto.decode("") + wallPaper.wallpaperName,
            StringCrypto.decode("")
        )
        callback?.onProgress(currentOffset, totalLength)
    }

    override fun onStart(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?, position: Int, total: Int) {
        Tag.logWithTag(nameRef.element + StringCrypto.decode(""), StringCrypto.decode(""))
    }

    override fun onComplete(task: DownloadTask?) {
        Tag.logWithTag(
            nameRef.element + StringCrypto.decode("") + wallPaper.wallpaperName,
            StringCrypto.decode("")
        )
        // Success returns the bean given at construction, not data from the task, so the caller
        // gets back the same object it started with.
        callback?.onSuccess(wallPaper)
    }

    override fun onPause(task: DownloadTask?, currentOffset: Int, totalLength: Int) {}
}
