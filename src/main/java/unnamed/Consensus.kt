/*
 * Agrees on one value across threads. The first compare-and-set away from UNDECIDED fixes
 * _consensus, and every later reader or proposer gets that value back. decide prepares the input,
 * proposes it, then reports both the input and the winning result to onDecided.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal abstract class Consensus<T> : ConsensusBase() {

    companion object {
        @JvmStatic
        private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(Consensus::class.java, Any::class.java, "_consensus")
    }

    @Volatile
    private var _consensus: Any? = UNDECIDED

    val consensus: Any?
        get() = _consensus

    fun isDecided(): Boolean {
        return _consensus !== UNDECIDED
    }

    final override fun decide(value: Any?): Any? {
        var result = _consensus
        // Only while undecided is prepareValue run and proposed; once decided, the stored value is
        // returned unchanged.
        if (result === UNDECIDED) result = proposeDecision(prepareValue(value as T))
        onDecided(value as T, result)
        return result
    }

    /**
     * Invoked after successful completion of [decide]. The passed [result] is the decided value.
     */
    abstract fun onDecided(value: T, result: Any?)

    abstract fun prepareValue(value: T): Any?

    /**
     * Proposes decision. Returns the resulting (decided) value, which may not be equal to [value].
     */
    fun proposeDecision(value: Any?): Any? {
        if (assertionsEnabled() && value === UNDECIDED) throw AssertionError()
        val current = _consensus
        if (current !== UNDECIDED) return current
        // When this CAS loses a race, the re-read below returns the other thread's decision, not
        // this value.
        if (consensusUpdater.compareAndSet(this, UNDECIDED, value)) {
            return value
        }
        return _consensus
    }

    override val self: Consensus<*>
        get() = this

    open val waitTimeNanos: Long
        get() = 0
}
