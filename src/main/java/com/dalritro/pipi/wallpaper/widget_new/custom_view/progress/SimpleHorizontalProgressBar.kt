/*
 * A custom view that draws a translucent rounded track across its full bounds and, on top of it, a
 * fill from the left edge covering progress percent of the width. The fill is the drawable when
 * one has been set, otherwise a white rounded rectangle. Each setter calls invalidate, so the
 * change appears on the next onDraw.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/** A flat rounded bar filled to [progress] percent, with a colour or a drawable as its fill (battery, steps). */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress: Float = 0f
        @JvmName("progressValue") set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }
    private var progressDrawable: Drawable? = null
    /**
     * The track colour is black with alpha 0x33, so the background shows through it.
     */
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    fun setProgress(value: Float) { progress = value }

    fun setProgress(value: Int) { progress = value.toFloat() }

    fun setProgressBarDrawable(drawable: Drawable?) {
        progressDrawable = drawable
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, track)
        // For example, width 200 at progress 37.5 gives end 75; toInt truncates toward zero.
        val end = (width * progress / 100f).toInt()
        val drawable = progressDrawable
        if (drawable != null) {
            // The drawable is stretched over the filled part only and is not clipped to the
            // track's rounded shape.
            drawable.setBounds(0, 0, end, height)
            drawable.draw(canvas)
        } else {
            // The rect still spans the whole track from the line above, so only its right edge
            // moves to end; the corner radius stays at half the height.
            rect.right = end.toFloat()
            canvas.drawRoundRect(rect, radius, radius, fill)
        }
    }
}
