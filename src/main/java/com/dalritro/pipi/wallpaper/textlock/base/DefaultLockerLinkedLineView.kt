/*
 * Draws the line joining a pattern lock's checked cells in the order they were checked. While
 * fewer than nine cells are checked, it adds a trailing segment to the current touch point. One
 * lazily built stroke paint with round joins is reused and recolored on each call by whether the
 * attempt succeeded.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.Cell
import unnamed.ColorStyle
import unnamed.LinkedLineRenderer
import unnamed.StringCrypto

open class DefaultLockerLinkedLineView constructor(val cell: ColorStyle) : LinkedLineRenderer {

    /**
     * The paint is dithered and anti-aliased, with round joins and caps and a 4dp width. The init
     * block sets STROKE.
     */
    private val paint: Paint by lazy {
        return@lazy Paint().apply {
            isDither = true
            isAntiAlias = true
            // 设置画笔连接处的样式为圆弧
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = ConvertUtils.dp2px(4F).toFloat()
        }
    }

    init {
        paint.style = Paint.Style.STROKE
    }

    override fun draw(
        canvas: Canvas,
        checkedCells: List<Int>,
        lockCells: List<Cell>,
        mouseX: Float,
        mouseY: Float,
        isSuccess: Boolean,
        lockViewMode: LockViewMode,
        textLockStyle: Int
    ) {
        // Nothing is drawn when there are no checked cells or no cells at all.
        if (checkedCells.isNullOrEmpty() || lockCells.isNullOrEmpty()) {
            return
        }
        val count = canvas.save()
        val path = Path()
        var isFirst = true
        for (cellIndex in checkedCells) {
            // Indices outside lockCells are skipped. The first valid index starts the path with
            // moveTo, so a skipped index never becomes a segment.
            if (cellIndex >= 0 && cellIndex < lockCells.size) {
                val cell: Cell = lockCells[cellIndex]
                if (isFirst) {
                    path.moveTo(cell.x, cell.y)
                    isFirst = false
                } else {
                    path.lineTo(cell.x, cell.y)
                }
            }
        }
        // A touch point of exactly (0, 0) counts as no touch, so no trailing segment is added.
        if (mouseX != 0F || mouseY != 0F) {
            // Once nine cells are checked, the line ends at the last checked cell.
            if (checkedCells.size < 9) {
                path.lineTo(mouseX, mouseY)
            }
        }

        paint.color = getLineColor(isSuccess)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(count)
    }

    @ColorInt
    private fun getLineColor(isSuccess: Boolean): Int {
        return Color.parseColor(StringCrypto.decrypt(
            if (isSuccess) "" else ""))
    }

    companion object {
        private val tag: String = StringCrypto.decrypt("")
    }

}
