/*
 * Gives random helpers that work on inclusive ranges and check bounds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.random.Random
import kotlin.random.XorWowRandom

@SinceKotlin("1.3")
internal fun xorWowRandom(r: Int): Random {
    // The high seed word copies the sign: 0 for non-negative r and -1 for negative r, as if r were
    // a Long.
    return XorWowRandom(r, r shr 31)
}

internal fun checkLongRange(from: Long, until: Long) {
    // Equal or reversed bounds throw IllegalArgumentException; the message is only built then.
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun checkDoubleRange(from: Double, until: Double) {
    require(until > from) { emptyRangeMessage(from, until) }
}

@SinceKotlin("1.3")
internal fun Random.nextIntInRange(range: IntRange): Int {
    if (!range.isEmpty()) {
        // When last is Int.MAX_VALUE, last + 1 would overflow, so the bounds move down by one and
        // the result moves up by one. Example: 5..MAX_VALUE draws from [4, MAX_VALUE) and adds 1.
        // A range covering every Int uses plain nextInt().
        return if (range.last < Int.MAX_VALUE) {
            this.nextInt(range.first, range.last + 1)
        } else if (range.first > Int.MIN_VALUE) {
            this.nextInt(range.first - 1, range.last) + 1
        } else {
            this.nextInt()
        }
    }
    throw IllegalArgumentException("Cannot get random in empty range: " + range)
}

internal fun emptyRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [" + from + ", " + until + ")."
}

@SinceKotlin("1.3")
internal fun Random.nextLongInRange(range: LongRange): Long {
    if (!range.isEmpty()) {
        // Uses the same overflow-avoiding shift as the Int version, on Long bounds.
        return if (range.last < Long.MAX_VALUE) {
            this.nextLong(range.first, range.last + 1)
        } else if (range.first > Long.MIN_VALUE) {
            this.nextLong(range.first - 1, range.last) + 1
        } else {
            this.nextLong()
        }
    }
    throw IllegalArgumentException("Cannot get random in empty range: " + range)
}

internal fun log2(x: Int): Int {
    // Gives floor(log2 x) for positive x: 8 has 28 leading zeros, so the result is 3; 0 gives -1.
    return 31 - Integer.numberOfLeadingZeros(x)
}

@SinceKotlin("1.3")
internal fun xorWowRandom(seed: Long): Random {
    // Low 32 bits seed the first word and high 32 bits the second.
    return XorWowRandom(seed.toInt(), (seed shr 32).toInt())
}

internal fun checkIntRange(from: Int, until: Int) {
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun bitMask(shift: Int, bitCount: Int): Int {
    // Keeps the top bitCount bits of shift. Example: -1 with bitCount 4 gives 15. When bitCount is
    // 0, ushr 32 shifts by nothing, and the -0 shr 31 mask of 0 makes the result 0.
    return shift ushr (32 - bitCount) and (-bitCount shr 31)
}
