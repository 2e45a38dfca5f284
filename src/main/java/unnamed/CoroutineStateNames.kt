/*
 * Text constants naming three coroutine states: created, suspended and running.
 */
package unnamed

/**
 * 协程的生命周期
 */
object CoroutineStateNames {

    const val stateCreated = "CREATED"
    const val stateSuspended = "SUSPENDED"
    const val stateRunning = "RUNNING"
}
