package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** Result of [MediaSaver.saveImage], on the main thread. */
interface MediaSaveCallback {
    fun onSuccess()
    fun onFailure(error: MediaSaveError)
}
