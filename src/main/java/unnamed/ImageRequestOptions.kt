/*
 * Glide's RequestOptions with override narrowed to return this subclass, plus static
 * bitmap-transform helpers.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide's request options, under the name the app uses. */
class ImageRequestOptions : RequestOptions() {
    override fun override(width: Int, height: Int): ImageRequestOptions =
        super.override(width, height) as ImageRequestOptions

    companion object {
        /**
         * Returns plain RequestOptions, not this subclass, so override's narrowed type is lost on
         * this path.
         */
        fun bitmapTransform(transformation: Transformation<Bitmap>): RequestOptions =
            RequestOptions.bitmapTransform(transformation)

        fun transformWith(transformation: Transformation<Bitmap>) = bitmapTransform(transformation)
    }
}
