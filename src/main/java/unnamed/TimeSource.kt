package unnamed

import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.ExperimentalTime

typealias Duration = kotlin.time.Duration

@ExperimentalTime
typealias TimeMark = kotlin.time.TimeMark

@ExperimentalTime
typealias TimedValue<T> = kotlin.time.TimedValue<T>

/** A source of time marks; [Monotonic] reads System.nanoTime() through [SystemTimeSource]. */
@ExperimentalTime
interface TimeSource {
    fun markNow(): TimeMark

    object Monotonic : TimeSource {
        override fun markNow(): TimeMark = read()

        fun read(): ValueTimeMark = SystemTimeSource.reading()

        override fun toString(): String = SystemTimeSource.toString()

        /** A reading of the monotonic clock, in nanoseconds since [SystemTimeSource] started. */
        class ValueTimeMark(val reading: Long) : TimeMark {
            override fun elapsedNow(): Duration = SystemTimeSource.readingMinus(reading).nanoseconds

            fun elapsedSince(): Duration = elapsedNow()
        }
    }
}

internal fun addNanos(reading: Long, nanos: Long): Long = reading + nanos

internal fun minusNanos(reading: Long, other: Long): Long = reading - other
