/*
 * Job whose childCancelled returns false, so a failing child does not cancel it.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl

class IgnoringChildHandle(parent: Job?) : JobImpl(parent) {
    override fun childCancelled(cause: Throwable): Boolean = false
}
