/*
 * Node for a concurrent doubly linked list. Next is set at most once, by a compare-and-set from
 * null, either to a successor or to the CLOSED marker, which ends the node. Prev is written
 * plainly. Subclasses define logical removal through isRemovedNode. correctPrevLinks splices
 * removed nodes out by linking the nearest live neighbours to each other.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.ASSERTIONS_ENABLED
import kotlinx.coroutines.internal.CLOSED

internal abstract class LinkedListNode<N : LinkedListNode<N>>(prev: N?) {
    private @Volatile var _next: Any? = null

    private @Volatile var _prev: Any? = prev

    private fun findNextNotRemoved(): N {
        if (ASSERTIONS_ENABLED && isRemoved()) throw AssertionError()
        // The !! needs a live successor; correctPrevLinks asserts that this node is not closed
        // before calling here.
        var cur = getNext()!!
        while (cur.isRemovedNode()) cur = cur.getNext()!!
        return cur
    }

    private fun findPrevNotRemoved(): N? {
        var cur = getPrev()
        // Walks back past removed nodes and returns null on reaching the head.
        while (cur != null && cur.isRemovedNode()) cur = cur._prev as N?
        return cur
    }

    private fun getNextRaw(): Any? = _next
    fun getPrev(): N? = _prev as N?

    fun getNext(): N? {
        val next = getNextRaw()
        if (next === CLOSED) return null // closed
        return next as N?
    }

    /**
     * Succeeds only while next is still null, so a closed node, or one that already has a
     * successor, rejects the link.
     */
    fun casNext(node: N): Boolean = nextUpdater.compareAndSet(this, null, node)

    /**
     * Closing fails if a successor was attached first; after it succeeds, getNext returns null.
     */
    fun markRemoved(): Boolean = nextUpdater.compareAndSet(this, null, CLOSED)

    fun correctPrevLinks() {
        if (ASSERTIONS_ENABLED && !isRemovedNode()) throw AssertionError()
        if (ASSERTIONS_ENABLED && isRemoved()) throw AssertionError()
        while (true) {
            val p = findPrevNotRemoved()
            val n = findNextNotRemoved()
            n._prev = p
            if (p != null) p._next = n
            // Loops because a neighbour may be removed while linking; it stops once n is live and
            // p is null or live.
            if (!(n.isRemovedNode() || (p != null && p.isRemovedNode()))) return
        }
    }
    // True when there is no next node or this node is closed.
    fun isRemoved(): Boolean = getNext() == null

    // Clears the prev pointer.
    fun clearPrev() {
        prevUpdater.lazySet(this, null)
    }

    // Returns the next node, or runs orElse when this node is closed.
    inline fun nextOrElse(orElse: () -> Nothing): N? {
        val next = getNextRaw()
        // orElse returns Nothing, so it must throw or jump out, and the cast runs only for a node
        // that is not closed.
        if (next === CLOSED) orElse()
        return next as N?
    }

    private companion object {
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next")
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev")
    }

    abstract fun isRemovedNode(): Boolean
}
