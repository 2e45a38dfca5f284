/*
 * Exposes the standard intercepted(), which returns the continuation wrapped by its context's
 * interceptor.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted as interceptedByContext

fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedByContext()
