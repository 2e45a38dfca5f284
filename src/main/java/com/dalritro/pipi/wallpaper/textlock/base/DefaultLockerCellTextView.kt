/*
 * Draws a lock cell's text centred on the cell's point, using one lazily built fill paint. The
 * paint's color is switched by the text lock style on each draw call. The canvas state is saved
 * first and restored at the end, so the draw leaves the canvas as it found it.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.Cell
import unnamed.CellTextRenderer
import unnamed.ColorStyle
import unnamed.StringCrypto

open class DefaultLockerCellTextView constructor(val cell: ColorStyle) : CellTextRenderer {

    /**
     * Built on first use with an 18sp text size converted to pixels and a decrypted default color.
     * The init block touches it at construction and sets FILL.
     */
    private val paint: Paint by lazy {
        val defaultPaint = Paint()
        defaultPaint.textSize = ConvertUtils.sp2px(18F).toFloat()
        defaultPaint.color = Color.parseColor(StringCrypto.decrypt("DgEDCAYCBA=="))
        return@lazy defaultPaint
    }

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(
        canvas: Canvas,
        lockCell: Cell,
        highlight: Boolean,
        lockViewMode: LockViewMode,
        textLockStyle: Int
    ) {
        var count = canvas.save()
        // Styles other than NORMAL and RESET keep whatever color the previous call left on the
        // shared paint.
        if (textLockStyle == TextLockStyle.NORMAL.code) {
            paint.color= Color.parseColor(StringCrypto.decrypt(""))
        }else if (textLockStyle == TextLockStyle.RESET.code) {
            paint.color= Color.parseColor(StringCrypto.decrypt(""))
        }

        var str: String = lockCell.text
        // Empty or null text draws nothing.
        if (!TextUtils.isEmpty(str)) {
            var textWidth = paint.measureText(str)
            Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("")+paint.fontMetrics.descent+StringCrypto.decrypt("")+paint.fontMetrics.ascent)
            // The cell's y is shifted down by half the font height (descent minus ascent), then
            // bottom is subtracted. For example, with ascent -20, descent 6, bottom 7 and y 100,
            // the baseline is 100 + 13 - 7 = 106.
            var y = lockCell.y + (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2 - paint.fontMetrics.bottom
            Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("")+y)
            // Subtracting half the measured width centres the text horizontally on the cell's x.
            canvas.drawText(lockCell.text, lockCell.x - textWidth/2, y, paint)
        }

        canvas.restoreToCount(count)
    }



}
