/*
 * Declares the pluggable painters of the text-lock view. Each draw call gets the canvas, the mode
 * and the style, so one renderer can paint every style, and a ClickCallback receives a
 * LockViewState.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState

/** 已连到的格子的绘制 */
interface HitCellRenderer {
    fun draw(canvas: Canvas, lockCell: Cell, highlight: Boolean, lockViewMode: LockViewMode, textLockStyle: Int)
}

/** 格子文字的绘制 */
interface CellTextRenderer {
    fun draw(canvas: Canvas, lockCell: Cell, highlight: Boolean, lockViewMode: LockViewMode, textLockStyle: Int)
}

/** 连线的绘制 */
interface LinkedLineRenderer {
    fun draw(
        canvas: Canvas, checkedCells: List<Int>, lockCells: List<Cell>, mouseX: Float, mouseY: Float,
        isSuccess: Boolean, lockViewMode: LockViewMode, textLockStyle: Int
    )
}

/** 手势校验结果的回调 */
typealias ClickCallback = (LockViewState) -> Unit
