/*
 * A closed range over Comparable values in which every empty range equals every other empty range,
 * whatever its bounds.
 */
package unnamed

/**
 * 使用Comparable对象定义的范围。
 * 简单基类，实现[ClosedRange]接口。
 *
 *
 * 例如，要创建从1到10的范围，使用: `ComparableRange(1, 10)`.
 *
 *
 * @property start 最小值
 * @property endInclusive 最大值
 * @see [ClosedRange]
 */
open class ComparableRange<T>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> where T : Comparable<T> {

    override fun contains(value: T): Boolean = super<ClosedRange>.contains(value)

    /**
     * For example, (5, 1) equals (9, 2) because both are empty, even though their bounds differ.
     */
    override fun equals(other: Any?): Boolean =
        other is ComparableRange<*> && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with that equality.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun isEmpty(): Boolean = super<ClosedRange>.isEmpty()

    override fun toString(): String = "$start..$endInclusive"
}
