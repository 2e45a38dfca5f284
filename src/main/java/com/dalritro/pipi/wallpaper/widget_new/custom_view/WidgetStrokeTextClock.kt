/*
 * Draws the clock text twice, first as an outline in strokeColor at strokeWidth and then filled in
 * the normal text color on top, which gives outlined digits. When attributes are supplied, the
 * color and width come from styleable indices 0 and 1; otherwise they default to black and the
 * pipi_dp_2 dimension.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize

class WidgetStrokeTextClock : WidgetTextClock {
    private var strokeColor = 0xff000000.toInt()
    private var strokeWidth = context.getPixelSize(R.dimen.pipi_dp_2)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        if (set != null) {
            val attr = context.obtainStyledAttributes(set, R.styleable.WidgetStrokeTextClock)
            strokeColor = attr.getColor(0, 0xff000000.toInt())
            strokeWidth = attr.getDimensionPixelOffset(1, context.getPixelSize(R.dimen.pipi_dp_2))
            attr.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // The current color is saved before the switch to the stroke color so that the fill pass
        // can restore it; the style has to go back to FILL before the second pass, or both passes
        // would draw outlines.
        val paint = paint
        val textColor = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        setTextColor(strokeColor)
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)
    }

    val viewCache39: MutableMap<Int, View> = mutableMapOf() //控件缓存，

    override fun clearViewCache() {
        viewCache39.clear()
    }

    /**
     * Uses its own map in place of the parent's, so these lookups never fill WidgetTextClock's
     * viewCache.
     */
    override fun findCachedViewById(@IdRes id: Int): View? = viewCache39.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }
}
