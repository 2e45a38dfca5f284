/*
 * Forwards one download's events to an optional ProgressCallback. Failure maps to onFail, progress
 * passes the offsets through, and completion hands back the fixed string given at construction
 * rather than anything from the task. A null callback turns every event into a no-op.
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.DownloadListener
import unnamed.DownloadTask
import unnamed.ProgressCallback

/**
 * 单独下载监听，成功时回传给定的值
 */
class StringDownloadListener(private val callback: ProgressCallback<String>?, private val value: String) :
    DownloadListener() {
    override fun onError(task: DownloadTask?, e: Throwable?) {
        callback?.onFail()
    }

    override fun onProgress(task: DownloadTask?, currentOffset: Int, totalLength: Int) {
        // Offsets are passed exactly as reported, with no percentage computed.
        callback?.onProgress(currentOffset,totalLength)
    }

    override fun onStart(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?, position: Int, total: Int) {
    }

    override fun onComplete(task: DownloadTask?) {
        callback?.onSuccess(value)
    }

    override fun onPause(task: DownloadTask?, currentOffset: Int, totalLength: Int) {}
}
