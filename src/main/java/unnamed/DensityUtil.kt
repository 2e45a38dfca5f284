package unnamed

import android.content.Context

/** dp to pixels with the context's display density. */
object DensityUtil {
    fun dpToPxF(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    fun dpToPx(dp: Int, context: Context): Int = (dpToPxF(dp, context) + 0.5f).toInt()

    fun dp2px(dp: Int, context: Context): Int = dpToPx(dp, context)
}
