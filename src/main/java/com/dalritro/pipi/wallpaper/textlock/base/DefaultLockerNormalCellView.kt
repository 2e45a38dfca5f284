/*
 * Draws one circular cell of a lock pattern on a canvas, as an outline or a filled circle
 * depending on the lock style code. Both drawing helpers share one Paint and set its style and
 * color before drawing, so the result does not depend on which helper ran last. drawLock wraps the
 * drawing in a canvas save and restore.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.Cell
import unnamed.ColorStyle
import unnamed.LockViewDrawer
import unnamed.StringCrypto

class DefaultLockerNormalCellView(val cellConfig: ColorStyle) : LockViewDrawer {

    /**
     * Built on first use; the color comes from a decrypted color string parsed by
     * Color.parseColor.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.parseColor(StringCrypto.decrypt(""))
        }
    }

    init {
        paint.style = Paint.Style.FILL
    }

    private fun drawFillCell(canvas: Canvas, cell: Cell, mode: LockViewMode) {
        paint.style = Paint.Style.FILL

        paint.color = Color.parseColor(StringCrypto.decrypt(""))

        canvas.drawCircle(cell.x, cell.y, cell.radius, paint)
    }

    private fun drawStrokeCell(canvas: Canvas, cell: Cell, mode: LockViewMode) {
        paint.style = Paint.Style.STROKE
        // The 4dp stroke width is converted to pixels on every call.
        paint.strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        paint.color = Color.parseColor(StringCrypto.decrypt(""))
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint)
    }

    override fun drawLock(canvas: Canvas, cell: Cell, mode: LockViewMode, lockStyle: Int) {
        val save = canvas.save()
        // Lock style codes other than NORMAL and RESET draw nothing, but the save and restore
        // still stay paired.
        when {
            lockStyle == TextLockStyle.NORMAL.code -> {
                drawStrokeCell(canvas, cell, mode)
            }

            lockStyle == TextLockStyle.RESET.code -> {
                drawFillCell(canvas, cell, mode)
            }
        }
        canvas.restoreToCount(save)
    }


}
