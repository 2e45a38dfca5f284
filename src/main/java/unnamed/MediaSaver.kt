/*
 * Downloads the picture into Glide's cache on the IO pool, then hands the file to MediaSaver2
 * under a name made from the current milliseconds plus .jpg; each outcome reaches the callback on
 * the UI thread.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import java.io.FileInputStream

/** Saves a picture given by its address to the gallery. */
object MediaSaver {
    fun saveImage(context: Context, url: String, callback: MediaSaveCallback) {
        val appContext = context.applicationContext
        ThreadUtils.getIoPool().submit {
            try {
                // get() blocks this pool thread until the download finishes, and a failed download
                // throws into the catch below.
                val file = Glide.with(appContext).downloadOnly().load(url).submit().get()
                MediaSaver2.saveStreamToImage(appContext, FileInputStream(file), "${System.currentTimeMillis()}.jpg",
                    object : MediaSaver2.SaveCallback {
                        override fun onComplete() = ThreadUtils.runOnUiThread { callback.onSuccess() }
                        override fun onError() = ThreadUtils.runOnUiThread { callback.onFailure(MediaSaveError()) }
                        override fun onProgress(current: Int, total: Int) {}
                    })
            } catch (e: Exception) {
                // Carries the exception message into the error, whereas MediaSaver2's own onError
                // path builds the error with no message.
                ThreadUtils.runOnUiThread { callback.onFailure(MediaSaveError(e.message)) }
            }
        }
    }
}
