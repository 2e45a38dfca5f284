/*
 * A custom view that fills the oval inscribed in its bounds with the background colour. It then
 * draws a wedge that starts at the top and sweeps clockwise by progress percent of a full turn.
 * Progress and both colours are set through setters that call invalidate, so the change appears on
 * the next draw.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A pie filled clockwise from the top to [progress] percent over a background disc (battery, storage, steps). */
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress: Float = 0f
        @JvmName("progressValue") set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }
    private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private val sector = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    fun setProgress(value: Float) { progress = value }

    fun setProgressBarColor(color: Int) {
        sector.color = color
        invalidate()
    }

    fun setBackgroundProgressBarColor(color: Int) {
        background.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawOval(rect, background)
        // In Android's angle system -90 degrees is 12 o'clock, so progress 25 sweeps 90 degrees to
        // 3 o'clock. useCenter true closes the arc through the centre, giving a pie slice rather
        // than an arc.
        canvas.drawArc(rect, -90f, 360f * progress / 100f, true, sector)
    }
}
