package unnamed

/** Comparison and remainder of Int and Long values read as unsigned. */
object UnsignedOps {
    fun uintCompare(a: Int, b: Int): Int = a.toUInt().compareTo(b.toUInt())
    fun uintRemainder(a: Int, b: Int): Int = (a.toUInt() % b.toUInt()).toInt()
    fun ulongCompare(a: Long, b: Long): Int = a.toULong().compareTo(b.toULong())
    fun ulongRemainder(a: Long, b: Long): Long = (a.toULong() % b.toULong()).toLong()
}

/** An Int holding the bits of an unsigned value; [of] keeps the bits as they are. */
object UIntValue {
    fun of(value: Int): Int = value
}

/** A Long holding the bits of an unsigned value; [of] keeps the bits as they are. */
object ULongValue {
    fun of(value: Long): Long = value
}
