/*
 * A cancel handler that unlinks its lock-free list node from the list when cancellation fires. The
 * node is assigned in the init block.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancel(node: LockFreeLinkedListNode): CancelHandler() {
    private val node: LockFreeLinkedListNode

    override fun onCancellation(cause: Throwable?) {
        node.remove()
    }

    public override fun toString(): String { return "RemoveOnCancel[" + node + "]"
    }

    init {
        this.node = node
    }
}
