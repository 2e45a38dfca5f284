/*
 * Wraps PictureSelector's builder calls in extension functions under the names the callers use,
 * and provides a Glide-backed ImageEngine. A selection starts with the selector created from a
 * Context in kz0. The gallery is then opened with a mime type from tz0, the model setters are
 * chained, and the chain ends with the result callback. Each wrapper returns what the library call
 * returns, so calls chain exactly as the library's own would.
 */
@file:JvmName("PictureSelectorNames")

package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

// The picture selector (PictureSelector v3, served) under the names the code calls it by.

object kz0 {
    fun 想想想想畅转转玩玩转(context: Context): PictureSelector = PictureSelector.create(context)
}

object tz0 {
    fun 玩畅畅想畅转畅畅想转() = SelectMimeType.ofImage()
    fun 想畅畅畅转() = SelectMimeType.ofAll()
}


fun PictureSelector.玩玩玩畅转想想想转玩(mimeType: Int): PictureSelectionModel = openGallery(mimeType)
fun PictureSelectionModel.想畅玩转想(max: Int): PictureSelectionModel = setMaxSelectNum(max)
fun PictureSelectionModel.玩想想想玩玩想想(camera: Boolean): PictureSelectionModel = isDisplayCamera(camera)
fun PictureSelectionModel.玩玩畅畅玩想玩(preview: Boolean): PictureSelectionModel = isPreviewImage(preview)
fun PictureSelectionModel.转转想玩(maxKb: Long): PictureSelectionModel = setFilterMaxFileSize(maxKb)
fun PictureSelectionModel.玩玩转想玩想想畅转(mode: Int): PictureSelectionModel = setSelectionMode(mode)
fun PictureSelectionModel.想畅想畅玩玩想想转畅(engine: ImageEngine): PictureSelectionModel = setImageEngine(engine)
fun PictureSelectionModel.玩畅畅想想畅(engine: CropFileEngine): PictureSelectionModel = setCropEngine(engine)
fun PictureSelectionModel.转畅转畅玩玩玩想畅(callback: OnResultCallbackListener<LocalMedia>) = forResult(callback)
/**
 * Returns the media's available path, or an empty string when that is null, so callers always get
 * a non-null String.
 */
fun LocalMedia.想想玩想畅想想想玩(): String = availablePath ?: ""

/** Picture loading for the picture selector, through Glide. */
object ImageEngines {
    /**
     * Each call builds a new engine object; album covers and grid cells reuse the unsized
     * loadImage.
     */
    fun glide(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        // The sized overload limits the decoded size with override(maxWidth, maxHeight) before
        // loading into the view.
        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)

        // Pausing and resuming act on Glide's request manager for the given context.
        override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()

        override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
    }
}
