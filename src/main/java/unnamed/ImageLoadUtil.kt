package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Picture loading helpers over Glide. */
object ImageLoadUtil {
    /** Loads [url] into [imageView], centre-cropped with corners rounded by [radius] px. */
    fun loadRoundCorner(imageView: ImageView, url: String, radius: Int) {
        Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(imageView)
    }
}
