/*
 * Yields unsigned values from start toward end by step and stops after returning a value equal to
 * end; a start already past end yields nothing.
 */
package unnamed

@SinceKotlin("1.3")
class IntRangeIterator(start: UInt, private val end: UInt, step: Int) : Iterator<UInt> {
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end
    /**
     * A negative step becomes a large UInt, and adding it wraps around: -1 gives 0xFFFFFFFF, so 5
     * + it is 4.
     */
    private val step = step.toUInt()
    private var first = if (hasNext) start else end
    override fun hasNext(): Boolean = hasNext
    override fun next(): UInt {
        val value = first
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            first = value + step
        }
        return value
    }
}
