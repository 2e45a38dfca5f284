package unnamed

import android.app.Notification
import com.liulishuo.filedownloader.model.FileDownloadStatus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes the app's file downloads ([DownloadTask]) and answers for them by id: bytes so far, total, status. Downloads
 * run in the app's own process over HTTP, so there is no download service to wait for or to put in the foreground.
 */
class DownloadManager private constructor() {
    private val tasks = CopyOnWriteArrayList<DownloadTask>()

    fun create(url: String?): DownloadTask = DownloadTask(url ?: "").also { tasks.add(it) }

    fun load(url: String?) = create(url)
    fun newTask(url: String?) = create(url)

    private fun find(id: Int): DownloadTask? = tasks.lastOrNull { it.id == id }

    fun getSoFar(id: Int): Long = find(id)?.soFarBytes ?: 0L
    fun getTotal(id: Int): Long = find(id)?.totalBytes ?: 0L
    fun getStatus(id: Int, path: String?): Byte = find(id)?.status ?: FileDownloadStatus.INVALID_STATUS
    fun isServiceConnected(): Boolean = true

    /** Runs [task] now: there is no service to connect to first. */
    fun enqueue(task: Runnable) = task.run()

    fun startForeground(id: Int, notification: Notification?) {}

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun manager() = instance
    }
}
