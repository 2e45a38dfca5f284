package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private const val STATE_NOT_READY = 0
private const val STATE_READY = 1
private const val STATE_YIELD = 2
private const val STATE_BREAK = 3
private const val STATE_RESUME = 4
private const val STATE_DONE = 5

/**
 * Creates an [Iterator] whose values are produced by running [block] as a coroutine
 * with the iterator itself as receiver and completion.
 */
@SinceKotlin("1.3")
fun <T> buildIterator(@BuilderInference block: suspend SequenceYielder<T>.() -> Unit): Iterator<T> {
    val iterator = BuilderIterator<T>()
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

/**
 * Creates a sequence that starts a new [buildIterator] run of [block] for every iteration.
 */
@SinceKotlin("1.3")
fun <T> buildSequence(@BuilderInference block: suspend SequenceYielder<T>.() -> Unit): LazySequence<T> {
    return object : LazySequence<T> {
        override fun iterator(): Iterator<T> = buildIterator(block)
    }
}
