package unnamed

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread. */
object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
