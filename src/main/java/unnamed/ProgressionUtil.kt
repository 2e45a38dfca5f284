/*
 * Finds the last value a stepped progression actually reaches when start, end and step are read as
 * unsigned numbers, in both Int and Long forms. The result is end moved back toward start by the
 * unsigned remainder that does not fill a whole step; differenceModulo computes that remainder. An
 * empty progression returns end unchanged, and a zero step throws.
 */
package unnamed

// Last element of a progression whose start, end and step hold unsigned values
@PublishedApi
@SinceKotlin("1.3")
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        step > 0 -> {
            if (UnsignedOps.uintCompare(start, end) < 0)
                UIntValue.of(end - differenceModulo(end, start, UIntValue.of(step)))
            else
                end
        }
        step < 0 -> {
            if (UnsignedOps.uintCompare(start, end) > 0)
                UIntValue.of(end + differenceModulo(start, end, UIntValue.of(-step)))
            else
                end
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }

/**
 * Returns (a − b) mod c in unsigned terms, adding c when mod1 < b1 so the result wraps instead of
 * going negative. For example, a=10, b=1, c=4 gives mod1=2 and b1=1, so the result is 1, and a
 * step-4 progression from 1 to 10 ends at 9.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    val mod1 = UnsignedOps.uintRemainder(a, c)
    val b1 = UnsignedOps.uintRemainder(b, c)
    val mod2 = UIntValue.of(mod1 - b1)
    return if (UnsignedOps.uintCompare(mod1, b1) < 0)
        UIntValue.of(mod2 + c)
    else
        mod2
}

@PublishedApi
@SinceKotlin("1.3")
internal fun progressionLastElementLong(start: Long, end: Long, step: Long): Long =
    when {
        step > 0 -> {
            if (UnsignedOps.ulongCompare(start, end) < 0)
                ULongValue.of(end - differenceModuloLong(end, start, ULongValue.of(step)))
            else
                end
        }
        step < 0 -> {
            if (UnsignedOps.ulongCompare(start, end) > 0)
                ULongValue.of(end + differenceModuloLong(start, end, ULongValue.of(-step)))
            else
                end
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }


private fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    val mod1 = UnsignedOps.ulongRemainder(a, c)
    val b1 = UnsignedOps.ulongRemainder(b, c)
    val mod2 = ULongValue.of(mod1 - b1)
    return if (UnsignedOps.ulongCompare(mod1, b1) < 0)
        ULongValue.of(mod2 + c)
    else
        mod2
}
