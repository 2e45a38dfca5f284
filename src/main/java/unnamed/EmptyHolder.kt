/*
 * Shares one zero-length array of nullable Continuation<Unit>, exposed as a static field.
 */
package unnamed

import kotlin.coroutines.Continuation as bk4

object EmptyHolder {
    @JvmField
    val EMPTY: Array<bk4<Unit>?> = arrayOfNulls(0)
}
