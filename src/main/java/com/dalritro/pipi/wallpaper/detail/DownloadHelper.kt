/*
 * Downloads wallpaper files with OkHttp on plain background threads and reports back on the main
 * thread. Preview videos go through a one-at-a-time queue, guarded by the downloading id list and
 * the busy flag. Full wallpaper files and arbitrary URLs start at once through the same fetch
 * routine. init must run before the queue works, because without an application context a queued
 * download returns early. Each fetch writes to a .tmp file and renames it to the target only after
 * the whole body has been read.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DownloadListener
import unnamed.ProgressCallback

/**
 * 壁纸下载：进程启动时记下应用上下文；详情页按需下载壁纸文件，预览视频排队依次缓存
 */
object DownloadHelper {
    /**
     * Set by init; while it is null the queue path silently does nothing.
     */
    private var appContext: Context? = null
    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // 排队等待缓存的预览视频
    private val queue = LinkedList<WallPaperBean>()

    // 已排队或下载中的壁纸 id，下载结束（成功或失败）时移出
    private val downloading = mutableListOf<Int>()
    /**
     * True while a queued download is running; processQueue clears it when the queue or the
     * context runs out.
     */
    private var busy = false

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Returns the live list itself, not a copy, so callers see the current ids and any change they
     * make affects the duplicate check.
     */
    fun downloadingIds(): MutableList<Int> = downloading

    /**
     * 预览视频加入下载队列（缓存目录）
     */
    fun download(bean: WallPaperBean) {
        val context = appContext ?: return
        // Skips an id that is already queued and a file that is already cached, so repeated calls
        // for one wallpaper start at most one download.
        if (downloading.contains(bean.id) || File(WallPaperModuleHelper.getWallpaperCachePath(context, bean)).exists()) return
        downloading.add(bean.id)
        queue.add(bean)
        // Starts the queue only when idle; otherwise the bean waits in the queue.
        if (!busy) processQueue()
    }

    /**
     * 下载队列中的下一个
     */
    fun processQueue() {
        val context = appContext
        val bean = queue.poll()
        // An empty queue or a missing context ends the run and clears busy, so the next download
        // call starts the queue again.
        if (context == null || bean == null) {
            busy = false
            return
        }
        busy = true
        val ref = Ref.ObjectRef<WallPaperBean>()
        ref.element = bean
        // The video URL is preferred; a null or empty one falls back to the download URL.
        val url = if (bean.videoUrl.isNullOrEmpty()) bean.downloadUrl else bean.videoUrl
        fetch(url, WallPaperModuleHelper.getWallpaperCachePath(context, bean), QueueDownloadListener(ref))
    }

    /**
     * 下载壁纸文件（静态为原图，动态为视频）到壁纸目录
     */
    fun download(context: Context, bean: WallPaperBean, callback: ProgressCallback<WallPaperBean>?, index: Int = 0) {
        val nameRef = Ref.ObjectRef<String>()
        // The index, as a string, is what the listener receives.
        nameRef.element = index.toString()
        // The download URL wins; without one, type 1 uses the wallpaper image and any other type
        // uses the video URL.
        val url = when {
            !bean.downloadUrl.isNullOrEmpty() -> bean.downloadUrl
            bean.type == 1 -> bean.wallpaperImg
            else -> bean.videoUrl
        }
        fetch(url, WallPaperModuleHelper.getWallpaperFilePath(context, bean), WallPaperDownloadListener(nameRef, bean, callback))
    }

    /**
     * 下载任意地址到指定路径，成功时回传路径
     */
    fun download(url: String?, path: String, callback: ProgressCallback<String>?) {
        fetch(url, path, StringDownloadListener(callback, path))
    }

    fun clearCache() {
        // Deletes the whole cache root recursively, cached preview videos included.
        File(WallPaperModuleHelper.getCacheRootPath()).deleteRecursively()
    }

    private fun fetch(url: String?, path: String, listener: DownloadListener) {
        Thread {
            try {
                val target = File(path)
                target.parentFile?.mkdirs()
                // Writing to a sibling .tmp file keeps a partial download away from the target
                // path, which callers test with exists().
                val temp = File("$path.tmp")
                client.newCall(Request.Builder().url(url ?: "").build()).execute().use { response ->
                    val body = response.body
                    // A non-2xx response or a missing body goes to onError like any other
                    // exception.
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP ${response.code}")
                    // OkHttp reports -1 when the length is unknown, so total can be -1 in progress
                    // reports.
                    val total = body.contentLength().toInt()
                    var done = 0
                    body.byteStream().use { input ->
                        temp.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Copied into a val so each posted lambda reports the count at
                                // post time, not a later value of done.
                                val current = done
                                // One post per read of up to 8192 bytes, so a 1 MiB body posts at
                                // least 128 updates.
                                mainHandler.post { listener.onProgress(null, current, total) }
                            }
                        }
                    }
                }
                temp.renameTo(target)
                // Completion is posted only after both streams are closed and the rename has been
                // attempted.
                mainHandler.post { listener.onComplete(null) }
            } catch (e: Exception) {
                // Any failure arrives here as onError on the main thread, including the
                // IllegalArgumentException that an empty URL from a null url raises.
                mainHandler.post { listener.onError(null, e) }
            }
        }.start()
    }
}
