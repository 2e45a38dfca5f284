/*
 * Builds coroutine dispatchers backed by scheduled thread pools whose threads are daemons, so they
 * do not keep the JVM running.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExecutorCoroutineDispatcher

@Suppress("unused")
object DaemonDispatchers {

    @DelicateCoroutinesApi
    fun newSingleThreadDispatcher(s: String): ExecutorCoroutineDispatcher = newThreadPoolDispatcher(1, s)

    /**
     * A one-thread pool uses the name unchanged; a larger pool adds a shared counter, so name s
     * gives s-1, s-2 and so on.
     */
    private fun createDaemonThread(i: Int, s: String, atomicInteger: AtomicInteger, runnable: Runnable): Thread {
        val thread = Thread(
            runnable,
            if (i == 1) s else "$s-${atomicInteger.incrementAndGet()}"
        )
        thread.isDaemon = true
        return thread
    }

    @DelicateCoroutinesApi
    fun newThreadPoolDispatcher(i: Int, s: String): ExecutorCoroutineDispatcher {
        require(i >= 1) { "Expected at least one thread, but $i specified" }
        val atomicInteger = AtomicInteger()
        return ExecutorDispatchers.toDispatcher(Executors.newScheduledThreadPool(i) {
            createDaemonThread(i, s, atomicInteger, it)
        })
    }

}
