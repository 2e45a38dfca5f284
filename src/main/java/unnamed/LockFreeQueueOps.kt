/*
 * Declares queue-element operations: tryResume with an optional list-node argument returning a
 * Symbol or null, plus completeResume.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal interface LockFreeQueueOps<E> {
    fun tryResume(element: E, idempotent: LockFreeLinkedListNode.u60f3u7545u7545u7545u8f6c?): Symbol?
    val resultMarker: Any
    fun completeResume(element: E)
}
