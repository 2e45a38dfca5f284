/*
 * Clips its inflated children to a rounded rectangle and, while selected, outlines that shape with
 * a black stroke. The clip path is rebuilt in onSizeChanged and setRadius from the measured size
 * and cornerRadius. It is then reused on every dispatchDraw. A per-id view cache is also kept.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize

class CornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : RelativeLayout(context, attrs, defStyle) {

    private var cornerRadius: Int = 0

    private val clipPathBuffer = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CornerLayout).run {
                // Reads the first attribute of the CornerLayout styleable as a pixel offset. It
                // defaults to 0, which gives square corners.
                cornerRadius = getDimensionPixelOffset(0, 0)
                recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip is set before the children draw and still holds when the stroke is drawn, so
        // only the inner half of the stroke width shows along the edges.
        canvas?.clipPath(clipPathBuffer)
        super.dispatchDraw(canvas)
        if (isSelected && canvas != null) {
            canvas.drawPath(clipPathBuffer, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPathBuffer.reset()
        clipPathBuffer.addRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW
        )
    }

    /**
     * If called before layout, the path is built for a 0 by 0 rectangle and is replaced once
     * onSizeChanged runs. For example, radius 16 on a 200 by 100 view gives 16-pixel arcs at each
     * corner.
     */
    fun setRadius(radius: Int) {
        cornerRadius = radius
        clipPathBuffer.reset()
        clipPathBuffer.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1f, measuredHeight * 1f),
            cornerRadius * 1f, cornerRadius * 1f, Path.Direction.CW
        )
    }

    /**
     * 缓存的View
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearCachedViews() {
        viewCache.clear()
    }

    fun findCachedView(layoutId: Int): View? {
        return (viewCache[layoutId] ?: findViewById<View>(layoutId)?.also {
            viewCache[layoutId] = it
        })
    }
}
