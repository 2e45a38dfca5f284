/*
 * Wraps a Throwable with a handled flag that can change from unhandled to handled only once. An
 * atomic compare-and-set on a volatile int lets exactly one concurrent caller win the change.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Invariant: if it is successfully [markHandled],
 * then it will stay handled
 *
 */
open class ExceptionState(
    @JvmField
    val cause: Throwable, handled: Boolean = false) {

    @Volatile
    private var _handled = if (handled) 1 else 0

    override fun toString(): String {
        return ClassNameHelper.getClassName(this) + "[" + cause + "]"
    }

    val isHandled: Boolean
        get() = _handled != 0

    /**
     * Returns true only for the caller whose compare-and-set turns 0 into 1. It returns false if
     * the state is already handled, including when it was constructed with handled = true.
     */
    fun markHandled(): Boolean {
        return handledUpdater.compareAndSet(this, 0, 1)
    }

    companion object {
        private val handledUpdater: AtomicIntegerFieldUpdater<ExceptionState> =
            AtomicIntegerFieldUpdater.newUpdater<ExceptionState>(
                ExceptionState::class.java,
                "_handled"
            )
    }
}
