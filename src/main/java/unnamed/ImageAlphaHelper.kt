package unnamed

import android.widget.ImageView

/** Sets a widget background's opacity from the 0..100 alpha of the widget configs. */
object ImageAlphaHelper {

    fun applyAlpha(imageView: ImageView, alpha: Int) {
        imageView.imageAlpha = alpha.coerceIn(0, 100) * 255 / 100
    }

    fun setAlpha(imageView: ImageView, alpha: Int) = applyAlpha(imageView, alpha)

    fun setImageAlpha(imageView: ImageView, alpha: Int) = applyAlpha(imageView, alpha)

    fun update(imageView: ImageView, alpha: Int) = applyAlpha(imageView, alpha)

    fun apply(imageView: ImageView, alpha: Int) = applyAlpha(imageView, alpha)
}
