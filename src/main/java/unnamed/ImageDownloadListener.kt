/*
 * Listens to the download started by MediaSaver2.saveWallPaper: progress and errors are forwarded
 * to the SaveCallback, and on completion the file at path is handed to saveImageStream for copying
 * into shared storage.
 */
package unnamed

import android.content.Context

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class ImageDownloadListener(
    private val callback: MediaSaver2.SaveCallback,
    val path: String,
    val context: Context,
    val bean: WallPaperBean
) : DownloadListener() {
    override fun onStart(task: DownloadTask, current: Int, total: Int) {

    }

    override fun onError(task: DownloadTask, e: Throwable) {
        callback.onError()
    }

    override fun onProgress(task: DownloadTask,
                            current: Int, total: Int)
    {
        // The downloader's current and total counts pass through unchanged.
        callback.onProgress(current, total)
    }

    override fun onPause(task: DownloadTask, current: Int, total: Int) {

    }

    override fun onComplete(task: DownloadTask) {
        val target = File(path)
        // A missing file or a failed open ends here silently, so the callback gets neither
        // onComplete nor onError.
        if (target.exists()) {
            try {
                MediaSaver2.saveImageStream(
                    context,
                    FileInputStream(target),
                    bean.id.toString() + StringDecoder.decode(""),
                    callback
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCancel(task: DownloadTask) {

    }

}
