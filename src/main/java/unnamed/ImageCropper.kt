/*
 * Build with of(source, destination), apply Options through withOptions, then call start from an
 * activity. getOutput and getError read the result intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

/** Crops a picture with uCrop; the result comes to onActivityResult (request 69, error result 96). */
class ImageCropper private constructor(private val crop: UCrop) {
    /** The crop settings: the aspect ratios offered and the gestures allowed on the scale, rotate and ratio tabs. */
    class Options {
        /**
         * Keyed by index; withOptions sorts by key, so the offered list follows the indices rather
         * than insertion order.
         */
        val aspectRatios = HashMap<Int, AspectRatio>()
        /**
         * Empty until setAspectRatioSelection is called; withOptions applies gestures only when
         * exactly three are set.
         */
        var gestures = intArrayOf()

        fun addAspectRatio(index: Int, ratio: AspectRatio) {
            aspectRatios[index] = ratio
        }

        fun setAspectRatioSelection(scale: Int, rotate: Int, ratio: Int) {
            gestures = intArrayOf(scale, rotate, ratio)
        }
    }

    fun withOptions(options: Options) = apply {
        val cropOptions = UCrop.Options()
        if (options.gestures.size == 3) {
            cropOptions.setAllowedGestures(options.gestures[0], options.gestures[1], options.gestures[2])
        }
        val ratios = options.aspectRatios.toSortedMap().values.toTypedArray()
        // Two or more ratios become the selectable list with the first one selected. Otherwise
        // only a ratio stored under key 0 is applied, as a fixed ratio.
        if (ratios.size > 1) {
            cropOptions.setAspectRatioOptions(0, *ratios)
        } else {
            options.aspectRatios[0]?.let { crop.withAspectRatio(it.aspectRatioX, it.aspectRatioY) }
        }
        crop.withOptions(cropOptions)
    }

    /**
     * Launches with whatever withOptions has set, so withOptions must be called first.
     */
    fun start(activity: Activity) = crop.start(activity)

    companion object {
        fun of(source: Uri, destination: Uri) = ImageCropper(UCrop.of(source, destination))
        fun getOutput(intent: Intent): Uri? = UCrop.getOutput(intent)
        fun getError(intent: Intent): Throwable? = UCrop.getError(intent)
    }
}
