/*
 * Strategy interface for drawing a lock cell onto a canvas in a given mode.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** 图案绘制接口 */
interface LockViewDrawer {
    fun drawLock(canvas: Canvas, cell: Cell, mode: LockViewMode, arrow: Int)
}
