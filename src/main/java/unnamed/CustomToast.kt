/*
 * Each call to show inflates the layout anew and shows it briefly.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast

/** A short toast showing the given layout. */
class CustomToast(private val context: Context, private val layoutId: Int) {
    @Suppress("DEPRECATION")
    fun show() {
        Toast(context).apply {
            // A null root means the layout's own root layout params are ignored.
            view = LayoutInflater.from(context).inflate(layoutId, null)
            duration = Toast.LENGTH_SHORT
        }.show()
    }
}
