/*
 * Measures monotonic time as nanoseconds elapsed since this object was initialized, and wraps
 * those readings in ValueTimeMark values.
 */
package unnamed

import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
object SystemTimeSource : TimeSource {
    /**
     * Captured once at initialization, so every later reading is relative to that moment.
     */
    private val startNanos: Long = System.nanoTime()

    private fun elapsedNanos(): Long = System.nanoTime() - startNanos

    override fun markNow(): TimeMark = reading()

    override fun toString(): String = "TimeSource(System.nanoTime())"

    fun reading(): TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.ValueTimeMark(elapsedNanos())

    fun readingMinus(reading: Long): Long = minusNanos(elapsedNanos(), reading)

    fun plusNanos(reading: Long, nanos: Long): TimeSource.Monotonic.ValueTimeMark =
        TimeSource.Monotonic.ValueTimeMark(addNanos(reading, nanos))
}
