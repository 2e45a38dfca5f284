/*
 * Draws 27 labels in equal vertical cells and maps a touch's y to one cell. lastIndex suppresses
 * repeat callbacks while the finger stays in one cell and resets when the gesture ends, so the
 * listener fires once per cell entered.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 应用列表右侧的字母索引条（A-Z 与 #）：按下或滑过某个字母时回调该字母
 */
class FastIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * 26 letters plus "#" make 27 cells.
     */
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private var listener: ((String) -> Unit)? = null
    private var lastIndex = -1

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each cell is an equal share of the view height.
        val cellHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cellHeight * i + (cellHeight + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // For example, a height of 540 gives 20 px cells, and y 45 maps to index 2 (C). A
                // y above or below the view is clamped to 0 or 26.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // Fires only when the finger enters a new cell, not on every move.
                if (index != lastIndex) {
                    lastIndex = index
                    listener?.invoke(letters[index])
                }
            }
            else -> lastIndex = -1
        }
        // Consumes every event, so move events keep arriving after the down.
        return true
    }
}
