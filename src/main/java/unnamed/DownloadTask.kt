/*
 * Each task keeps its own progress state, which DownloadManager reads through the internal fields.
 * The transfer runs on OkHttp's threads. Every listener call is posted to the main looper through
 * one shared Handler, so listeners hear events in the order they were posted.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.liulishuo.filedownloader.model.FileDownloadStatus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * One file download (made by [DownloadManager]): fetches [url] over HTTP into [targetFilePath] (through a ".temp"
 * file) and tells its [DownloadListener] on the main thread: started, connected, progress, then completed or error
 * (or paused when [pause] stops it).
 */
class DownloadTask internal constructor(val url: String) {
    var targetFilePath: String = ""
        private set
    /**
     * Hashed from the URL and path joined by a NUL character, so one URL saved to two paths gives
     * two ids. Calling setPath after start changes the id that DownloadManager looks up.
     */
    val id: Int get() = (url + "\u0000" + targetFilePath).hashCode()

    @Volatile
    var isRunning = false
        private set

    @Volatile
    internal var soFarBytes = 0L

    @Volatile
    internal var totalBytes = 0L

    @Volatile
    internal var status: Byte = FileDownloadStatus.INVALID_STATUS

    private val headers = LinkedHashMap<String, String>()
    private var listener: DownloadListener? = null
    /**
     * When both this and progressTimes are zero, every chunk read triggers a progress callback
     * (see the check in save).
     */
    private var progressMinInterval = 0L
    private var progressTimes = 0
    private var forceReDownload = false
    private var call: Call? = null

    fun addHeader(name: String, value: String) = apply { headers[name] = value }
    fun setPath(path: String) = apply { targetFilePath = path }
    fun setSavePath(path: String) = setPath(path)
    fun setFilePath(path: String) = setPath(path)
    fun setListener(downloadListener: DownloadListener?) = apply { listener = downloadListener }
    fun setCallbackProgressMinInterval(millis: Int) = apply { progressMinInterval = millis.toLong() }
    fun setCallbackProgressTimes(times: Int) = apply { progressTimes = times }
    fun setForceReDownload(force: Boolean) = apply { forceReDownload = force }

    /** The download speed is not measured here. */
    fun setMinIntervalUpdateSpeed(millis: Int) = this

    fun start(): Int {
        start(listener, null)
        return id
    }

    /** Stops a running download; its listener hears onPause. */
    fun pause(): Boolean {
        if (!isRunning) return false
        // Set under the lock before cancelling, so when the cancelled call fails, finish finds
        // paused and reports onPause instead of onError.
        synchronized(this) { status = FileDownloadStatus.paused }
        call?.cancel()
        return true
    }

    internal fun start(taskListener: DownloadListener?, onEnd: (() -> Unit)?) {
        // A second start while the task is running only warns; the running download and its
        // counters are left alone.
        if (isRunning) {
            post { taskListener?.onWarn(this) }
            return
        }
        isRunning = true
        soFarBytes = 0
        totalBytes = 0
        status = FileDownloadStatus.started
        post { taskListener?.onStart(this, 0, 0) }
        val target = File(targetFilePath)
        // An existing target counts as done without any request: both counters become the file
        // length, and the listener hears onStart, then onComplete.
        if (!forceReDownload && target.exists()) {
            soFarBytes = target.length()
            totalBytes = soFarBytes
            finish(taskListener, onEnd, null)
            return
        }
        val request = Request.Builder().url(url).apply { headers.forEach { (name, value) -> addHeader(name, value) } }.build()
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = finish(taskListener, onEnd, e)

                override fun onResponse(call: Call, response: Response) {
                    val error = try {
                        save(response, target, taskListener)
                        null
                    } catch (e: IOException) {
                        e
                    }
                    finish(taskListener, onEnd, error)
                }
            })
        }
    }

    private fun save(response: Response, target: File, taskListener: DownloadListener?) = response.use {
        val body = it.body
        // A non-2xx answer or a missing body becomes an IOException, which onResponse passes to
        // finish as the error.
        if (!it.isSuccessful || body == null) throw IOException("HTTP " + it.code)
        // contentLength is -1 when the server sends no length; then step is 0 and progress reports
        // carry -1 as the total.
        totalBytes = body.contentLength()
        status = FileDownloadStatus.connected
        post { taskListener?.onConnected(this, 0, totalBytes) }
        target.parentFile?.mkdirs()
        // A transfer cut short leaves only the .temp file, so the exists check in start does not
        // take it as finished.
        val temp = File("$targetFilePath.temp")
        // Example: 1,000,000 bytes with progressTimes 10 gives a step of 100,000, so about ten
        // reports; progressMinInterval can thin them further.
        val step = if (progressTimes > 0 && totalBytes > 0) totalBytes / progressTimes else 0L
        var lastTime = 0L
        var lastBytes = 0L
        body.byteStream().use { input ->
            temp.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    soFarBytes += read
                    val now = SystemClock.uptimeMillis()
                    if (now - lastTime >= progressMinInterval && soFarBytes - lastBytes >= step) {
                        lastTime = now
                        lastBytes = soFarBytes
                        // Copied because soFarBytes keeps growing before the posted lambda runs.
                        val current = soFarBytes
                        // Checked under the lock so that a progress update does not overwrite a
                        // pause.
                        synchronized(this) { if (status != FileDownloadStatus.paused) status = FileDownloadStatus.progress }
                        // Long.toInt keeps the low 32 bits, so byte counts above Int.MAX_VALUE
                        // wrap in this callback.
                        post { taskListener?.onProgress(this, current.toInt(), totalBytes.toInt()) }
                    }
                }
            }
        }
        if (!temp.renameTo(target)) throw IOException("cannot move the download to $targetFilePath")
    }

    private fun finish(taskListener: DownloadListener?, onEnd: (() -> Unit)?, error: Exception?) {
        isRunning = false
        call = null
        // A paused task keeps the paused status; otherwise the result of the transfer sets
        // completed or error.
        val paused = status == FileDownloadStatus.paused
        if (!paused) status = if (error == null) FileDownloadStatus.completed else FileDownloadStatus.error
        post {
            when {
                paused -> taskListener?.onPause(this, soFarBytes.toInt(), totalBytes.toInt())
                error == null -> taskListener?.onComplete(this)
                else -> taskListener?.onError(this, error)
            }
            // onEnd runs after the listener, on the main thread; DownloadTaskQueue uses it to free
            // a slot and start the next task.
            onEnd?.invoke()
        }
    }

    private companion object {
        val client = OkHttpClient()
        val mainHandler = Handler(Looper.getMainLooper())

        fun post(action: () -> Unit) {
            mainHandler.post(action)
        }
    }
}
