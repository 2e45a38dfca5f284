/*
 * Holds a resumed continuation's result with an optional cancel handler and onCancellation
 * callback. A non-null cancelCause marks it cancelled, and dispatchCancellation passes a cause to
 * whichever of the two callbacks is set, handler first.
 */
package unnamed

/**
 * Completed state that has a value.
 */
data class CompletedContinuation2(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandlerBase2? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> VoidResult)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val cancelled: Boolean get() = cancelCause != null

    fun dispatchCancellation(continuation: CancellableContinuationBase2<*>, cause: Throwable) {
        cancelHandler?.let { continuation.callCancelHandler(it, cause) }
        onCancellation?.let { continuation.callOnCancellation(it, cause) }
    }

    override fun toString(): String =
        "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation, idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
