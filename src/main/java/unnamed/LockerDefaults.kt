/*
 * Supplies the text-lock view's default colours, a line width of one density-independent pixel,
 * and a dithered, anti-aliased paint.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue

/** 文字锁视图的默认颜色、线宽与画笔 */
object LockerDefaults {
    fun defaultNormalColor(): Int = Color.WHITE

    fun defaultHitColor(): Int = Color.WHITE

    fun defaultErrorColor(): Int = Color.RED

    fun defaultFillColor(): Int = Color.WHITE

    /**
     * On a screen of density 3.0, 1dp gives 3 pixels.
     */
    fun defaultLineWidth(resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    fun defaultPaint(): Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }
}
