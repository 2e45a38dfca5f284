/*
 * Sealed base for coroutine dispatchers that also implement Delay.
 */
package unnamed

sealed class DelayDispatcher : CoroutineDispatcher(), Delay {

    abstract fun self(): DelayDispatcher
}
