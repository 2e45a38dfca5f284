package unnamed

import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

/** Gives a text its chosen colour; for the "no colour" choice it runs [fallback], which sets the default colour. */
object ColorUpdater {

    fun applyTextColor(textView: TextView, bean: ColorBean, fallback: () -> Unit) {
        if (bean.disable) fallback() else textView.setTextColor(bean.color)
    }

    fun applyColor(textView: TextView, bean: ColorBean, fallback: () -> Unit) = applyTextColor(textView, bean, fallback)

    fun updateTextColor(textView: TextView, bean: ColorBean, fallback: () -> Unit) = applyTextColor(textView, bean, fallback)

    fun update(textView: TextView, bean: ColorBean, fallback: () -> Unit) = applyTextColor(textView, bean, fallback)

    fun updateColor(textView: TextView, bean: ColorBean, fallback: () -> Unit) = applyTextColor(textView, bean, fallback)

    fun apply(textView: TextView, bean: ColorBean, fallback: () -> Unit) = applyTextColor(textView, bean, fallback)
}
