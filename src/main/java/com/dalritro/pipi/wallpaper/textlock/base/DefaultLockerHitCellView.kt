/*
 * Draws a hit cell as two concentric filled circles. The outer circle has the cell's radius and
 * the inner one a fixed 32 pixels, and each takes one of two decrypted colors depending on whether
 * the cell is highlighted.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.Cell
import unnamed.ColorStyle
import unnamed.HitCellRenderer
import unnamed.LockerDefaults
import unnamed.StringCrypto

open class DefaultLockerHitCellView constructor(val cell: ColorStyle) : HitCellRenderer {

    /**
     * 绘制颜色
     */
    private val paint: Paint by lazy {
        // The paint comes from LockerDefaults, and the init block switches it to FILL.
        return@lazy LockerDefaults.defaultPaint()
    }

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(
        canvas: Canvas, lockCell: Cell, highlight: Boolean,
        lockViewMode: LockViewMode, textLockStyle: Int
    ) {
        val count = canvas.save()
        paint.color = Color.parseColor(if (highlight) StringCrypto.decrypt("") else StringCrypto.decrypt(""))
        canvas.drawCircle(lockCell.x, lockCell.y, lockCell.radius, paint)
        paint.color = Color.parseColor(if (highlight) StringCrypto.decrypt("") else StringCrypto.decrypt(""))
        // Drawn second, so it paints over the centre of the outer circle. Its radius stays at 32
        // pixels whatever lockCell.radius is.
        canvas.drawCircle(lockCell.x, lockCell.y, 32f, paint)
        canvas.restoreToCount(count)
    }
}
