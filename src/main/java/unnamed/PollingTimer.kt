/*
 * A self-rescheduling main-thread tick: start posts one delayed runnable, which reposts itself
 * after each callback until stop removes it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Calls [callback] on the main thread every [interval] ms between [start] and [stop]. */
class PollingTimer(private val callback: Callback, private var interval: Long = 1000L) {

    interface Callback {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            callback.onTick()
            handler.postDelayed(this, interval)
        }
    }

    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun start() {
        // Removing first keeps at most one tick queued, so a repeated start does not double the
        // rate.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, interval)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
