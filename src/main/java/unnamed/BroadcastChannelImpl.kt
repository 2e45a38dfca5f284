/*
 * Broadcast channel that forwards lifecycle events to its BroadcastBuffer. Closing the channel
 * closes the buffer. Cancelling it tries to cancel the buffer first and reports the cause only
 * when neither that nor an earlier close dealt with it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class BroadcastChannelImpl<E>(
    context: CoroutineContext,
    bufferParam: BroadcastBuffer<E>
) : BroadcastChannelBase<E>(context, buffer = bufferParam, isStandard = true, mayHaveReceive = true), ProducerScopeChannel<E> {

    override val isActive: Boolean
        get() = super.isActive

    override fun onClose(cause: Unit) {
        buffer.close()
    }

    /**
     * The error goes to ErrorReporter only when tryCancel returns false and the channel was not
     * already closed; otherwise the cause is dropped.
     */
    override fun onCancel(cause: Throwable, closed: Boolean) {
        if(!buffer.tryCancel(cause) && !closed)
            ErrorReporter.report(context, cause)
    }
}
