package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** A picture of a view at its current size. */
object ViewSnapshot {
    fun capture(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
