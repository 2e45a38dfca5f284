package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.model.AspectRatio

/**
 * The picture selector's crop step. The crop library (uCrop) is not served here, so [start] hands the picked picture
 * back uncropped: it copies it to the destination and reports it to the selector as the crop result.
 */
class CropBuilder private constructor(private val source: Uri, private val destination: Uri) {
    private var options: CropOptions? = null
    private var imageLoader: CropImageLoader? = null

    /** The crop settings (the aspect ratio of the widget the picture is for). */
    class CropOptions {
        val aspectRatios = HashMap<Int, AspectRatio>()

        fun setAspectRatio(index: Int, ratio: AspectRatio) {
            aspectRatios[index] = ratio
        }
    }

    fun setOptions(options: CropOptions) {
        this.options = options
    }

    fun setImageLoader(loader: CropImageLoader) {
        imageLoader = loader
    }

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        context.contentResolver.openInputStream(source)?.use { input ->
            context.contentResolver.openOutputStream(destination)?.use { input.copyTo(it) }
        }
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination))
    }

    companion object {
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>?) = CropBuilder(source, destination)
    }
}

/** Loads pictures for the crop step. */
interface CropImageLoader {
    fun loadImage(context: Context?, path: String?, imageView: ImageView?)
    fun loadImageBitmap(context: Context?, path: Uri?, width: Int, height: Int, callback: BitmapCallback<Bitmap>?)

    interface BitmapCallback<T> {
        fun onBitmapLoaded(bitmap: T)
    }
}
