/*
 * A ScopedCoroutine whose childCancelled returns false, so child failures don't cancel it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class SupervisedCoroutine<in T>(
    context: CoroutineContext,
    uCont: bk4<T>
) : ScopedCoroutine<T>(context, uCont) {
    override fun childCancelled(cause: Throwable): Boolean = false
}
