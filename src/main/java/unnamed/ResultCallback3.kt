package unnamed

import java.util.IdentityHashMap

/**
 * The outcome of a step that succeeds with an [S] or stops with an [F] (locked, blocked, failed). Callers name the
 * stop in several ways and implementers override one of those names: each name hands on to the next, round the ring,
 * until it reaches the one the implementer overrode (or has gone round once).
 */
interface ResultCallback3<S, F> {
    fun onSuccess(result: S)

    fun onFailure(error: F): Unit = next(error) { onPayFailure(it) }
    fun onPayFailure(error: F): Unit = next(error) { onFailed(it) }
    fun onFailed(error: F): Unit = next(error) { onFail(it) }
    fun onFail(error: F): Unit = next(error) { onBlocked(it) }
    fun onBlocked(error: F): Unit = next(error) { onLocked(it) }
    fun onLocked(error: F): Unit = next(error) { onFailure(it) }

    private fun next(error: F, call: (F) -> Unit) {
        val hops = HOPS.get()
        val done = hops[this] ?: 0
        if (done >= 5) return
        hops[this] = done + 1
        try {
            call(error)
        } finally {
            if (done == 0) hops.remove(this) else hops[this] = done
        }
    }
}

/** The hops each callback has made round the ring, on this thread. */
private val HOPS: ThreadLocal<IdentityHashMap<Any, Int>> = ThreadLocal.withInitial { IdentityHashMap() }
