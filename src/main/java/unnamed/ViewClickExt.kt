/*
 * Adds a View extension that installs a debounced click listener with a debounce time of 500 by
 * default.
 */
package unnamed

import android.view.View
import com.drake.brv.listener.OnDebounceClickListener

fun View.setDebounceClick(
    debounceTime: Long = 500L,
    block: (View)->Unit
) {
    setOnClickListener(OnDebounceClickListener(debounceTime, block))
}
