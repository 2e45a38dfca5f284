package unnamed

import kotlin.random.Random
import kotlin.random.nextInt

/** Random helpers: [nextInt] picks a whole number in a span, both ends included. */
open class RandomUtils {
    companion object {
        fun nextInt(span: IntSpan, random: Random): Int = random.nextInt(span)
    }
}

/** A span of whole numbers, both ends included. */
typealias IntSpan = IntRange
