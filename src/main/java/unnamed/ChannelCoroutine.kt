/*
 * Runs a producer coroutine whose sends go, by class delegation, straight into a broadcast
 * channel, and ties that channel's lifetime to the coroutine's job. Normal completion closes the
 * channel. Cancellation cancels the channel with the same cause. Closing from outside also starts
 * the coroutine if it had not started.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException

open class ChannelCoroutine<E>(
    context: CoroutineContext,
    val delegate: BroadcastChannel<E>,
    active: Boolean
) : AbstractCoroutine<Unit>(context, initParentJob = false, active = active),
    ProducerScope<E>, BroadcastChannel<E> by delegate {
    init {
        val parent = context[Job]
        // The super constructor gets initParentJob = false, so the link to the context's Job is
        // made only here.
        initParentJob(parent)
    }
    override val isActive: Boolean get() = super.isActive

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    final override fun cancel(cause: Throwable?): Boolean {
        // A null cause becomes a JobCancellationException naming this job, and the result is true
        // whether or not anything changed.
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
        return true
    }

    override fun close(cause: Throwable?): Boolean {
        val result = delegate.close(cause)
        // start() lets a coroutine that has not started run to completion, and the returned value
        // reports only the delegate's close.
        start()
        return result
    }

    override fun onCompleted(value: Unit) {
        delegate.close()
    }

    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException()
        delegate.cancel(exception)
        cancelCoroutine(exception) // cancel our own job
    }

    final override fun cancel(cause: CancellationException?) {
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override val channel: SendChannel<E> get() = this

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // delegate.close returns false when the channel was already closed, and only then is an
        // unhandled cause sent to the context's exception handler.
        if (!delegate.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }
}
