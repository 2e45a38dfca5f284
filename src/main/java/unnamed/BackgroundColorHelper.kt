package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import java.io.File

/**
 * Shows a widget's background choice in its background image: transparent (item type 2), a picked picture (type 3 or
 * a file path), a colour, or a picture resource. With no choice (the "default" item) it runs [fallback], which shows
 * the widget's own default background. The callers name the call in several ways.
 */
object BackgroundColorHelper {

    fun applyBackground(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) {
        imageView.setImageDrawable(null)
        imageView.background = null
        when {
            bean.itemType == 2 -> imageView.setImageResource(android.R.color.transparent)
            !bean.filePath.isNullOrEmpty() && (bean.itemType == 3 || bean.resId <= 0 && bean.color.isNullOrEmpty()) ->
                Glide.with(context).load(File(bean.filePath!!)).into(imageView)
            !bean.color.isNullOrEmpty() -> imageView.setImageDrawable(android.graphics.drawable.ColorDrawable(Color.parseColor(bean.color)))
            bean.resId > 0 -> imageView.setImageResource(bean.resId)
            else -> fallback()
        }
    }

    fun applyBackgroundColor(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)

    fun updateBackgroundColor(
        context: Context, imageView: ImageView, backgroundColorChoose: BackgroundColorChoose, onGifError: () -> Unit
    ) = applyBackground(context, imageView, backgroundColorChoose, onGifError)

    fun loadBackground(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)

    fun load(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)

    fun update(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)

    fun updateBackground(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)

    fun apply(context: Context, imageView: ImageView, bean: BackgroundColorChoose, fallback: () -> Unit) =
        applyBackground(context, imageView, bean, fallback)
}
