package unnamed

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle

/** Picks pictures through the picture selector (PictureSelector v3): [mimeType] first, [listener] opens the gallery. */
class ImagePicker private constructor(private val activity: Activity) {
    private lateinit var model: PictureSelectionModel

    fun mimeType(type: Int) = apply { model = PictureSelector.create(activity).openGallery(type).setImageEngine(ImageEngines.glide()) }
    fun maxSelect(max: Int) = apply { model.setMaxSelectNum(max) }
    fun isCamera(camera: Boolean) = apply { model.isDisplayCamera(camera) }
    fun enableCrop(preview: Boolean) = apply { model.isPreviewImage(preview) }

    /** The size bound in KB of the files offered (the caller passes 20480: 20 MB). */
    fun minFileSize(kb: Long) = apply { model.setFilterMaxFileSize(kb) }
    fun cropSize(mode: Int) = apply { model.setSelectionMode(mode) }
    fun options(style: PictureSelectorStyle) = apply { model.setSelectorUIStyle(style) }
    fun listener(callback: OnResultCallbackListener<LocalMedia>) = model.forResult(callback)

    companion object {
        fun create(activity: Activity) = ImagePicker(activity)
    }
}
