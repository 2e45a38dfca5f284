/*
 * Times a block of code: each function takes a mark from a time source, runs the block, then reads
 * the time elapsed since that mark. The measureTime forms return only the Duration, while the
 * measureTimedValue forms pair the block's result with it in a TimedValue; forms without a
 * receiver use TimeSource.Monotonic.
 */
package unnamed

@kotlin.SinceKotlin(version = "1.3")
@kotlin.time.ExperimentalTime
public inline fun measureTime(block: ZeroArgFunction<Unit>): Duration {
    val mark = TimeSource.Monotonic.read()
    // If the block throws, the exception passes through and no duration is returned.
    block.invoke()
    return mark.elapsedSince()
}

@kotlin.SinceKotlin(version = "1.3")
@kotlin.time.ExperimentalTime
public inline fun <T> TimeSource.measureTimedValue(block: ZeroArgFunction<T>): TimedValue<T> {
    val mark = markNow()
    val result = block.invoke()
    // Elapsed time is read after the result is stored, so it covers the whole block.
    return TimedValue(result, mark.elapsedNow())
}

@kotlin.SinceKotlin(version = "1.3")
@kotlin.time.ExperimentalTime
public inline fun <T> measureTimedValue(block: ZeroArgFunction<T>): TimedValue<T> {
    val mark = TimeSource.Monotonic.read()
    val result = block.invoke()
    return TimedValue(result, mark.elapsedSince())
}

@kotlin.SinceKotlin(version = "1.3")
@kotlin.time.ExperimentalTime
public inline fun TimeSource.measureTime(block: ZeroArgFunction<Unit>): Duration {
    val mark = markNow()
    block.invoke()
    return mark.elapsedNow()
}

@kotlin.SinceKotlin(version = "1.7")
@kotlin.time.ExperimentalTime
public inline fun TimeSource.Monotonic.measureTime(block: ZeroArgFunction<Unit>): Duration {
    val mark = read()
    block.invoke()
    return mark.elapsedSince()
}

@kotlin.SinceKotlin(version = "1.7")
@kotlin.time.ExperimentalTime
public inline fun <T> TimeSource.Monotonic.measureTimedValue(block: ZeroArgFunction<T>): TimedValue<T> {
    val mark = read()
    val result = block.invoke()
    return TimedValue(result, mark.elapsedSince())
}
