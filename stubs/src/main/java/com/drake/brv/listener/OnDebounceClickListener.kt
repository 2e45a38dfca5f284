// Stand-in for drake BRV (com.drake.brv), which is not served here: a click listener that ignores clicks coming
// within debounceTime ms of the last one it passed on.
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View

class OnDebounceClickListener(
    private val debounceTime: Long = 500L,
    private val block: (View) -> Unit
) : View.OnClickListener {
    private var lastTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime >= debounceTime) {
            lastTime = now
            block(v)
        }
    }
}
