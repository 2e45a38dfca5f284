/*
 * Closed float interval whose equality and hashing treat every empty interval as the same value.
 * isEmpty uses `!(start <= endInclusive)`, so a NaN bound also counts as empty. For example,
 * 2f..1f and 5f..0f compare equal and both hash to -1.
 */
package unnamed

/**
 * 浮点数区间
 * */
class FloatRange2(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    /**
     * Both comparisons are false for NaN, so a NaN value is never contained.
     */
    override fun contains(value: Float) = value >= start && value <= endInclusive

    override fun equals(other: Any?): Boolean {
        return other is FloatRange2 &&
            (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b
}
