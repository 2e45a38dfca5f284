/*
 * Shared state codes and unique Symbol markers for lock-free list code, plus a helper that returns
 * a LockFreeLinkedListNode from either a Removed wrapper or a node.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@PublishedApi
internal const val STATE_PENDING: Int = 0
@PublishedApi
internal const val STATE_SELECTED: Int = 1
@PublishedApi
internal const val STATE_CANCELLED: Int = 2
@PublishedApi
internal val LIST_EMPTY: Any = Symbol("LIST_EMPTY")
/**
 * A value that is not a Removed is cast directly, so any type other than a node throws
 * ClassCastException.
 */
@PublishedApi
internal inline fun Any.asLockFreeNode(): LockFreeLinkedListNode = (this as? Removed)?.ref ?: (this as LockFreeLinkedListNode)
@PublishedApi
internal val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")
