package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image (an avatar) into a view at the given size in pixels. */
object ImageBinder {
    fun loadImage(view: ImageView, url: String?, size: Int) {
        Glide.with(view).load(url).override(size).into(view)
    }
}
