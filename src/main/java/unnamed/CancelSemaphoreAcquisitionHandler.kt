/*
 * Cancellation callback for a semaphore acquisition: both invoke and onCancellation end in one
 * semaphore.cancel(permit) call.
 */
package unnamed

class CancelSemaphoreAcquisitionHandler(
    private val semaphore: SemaphoreImpl,
    private val permit: Int
) : CancelHandler() {
    override fun invoke(cause: Throwable?) = onCancellation(cause)
    override fun toString(): String = "CancelSemaphoreAcquisitionHandler[$semaphore, $permit]"

    override fun onCancellation(cause: Throwable?) {
        semaphore.cancel(permit)
    }
}
