/*
 * Builds a CancellationException carrying both a message and a cause, and attaches suppressed
 * throwables through ThrowableCompat.
 */
package unnamed

import java.util.concurrent.CancellationException

public fun createCancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }

public fun addSuppressed(exception: Throwable, suppressed: Throwable) =
    ThrowableCompat.addSuppressed(exception, suppressed)
