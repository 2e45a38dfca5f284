package unnamed

import java.util.LinkedList

/** Runs a batch of downloads, [concurrency] at a time (all at once by default), reporting all to one listener. */
class DownloadTaskQueue(private val listener: DownloadListener?) {
    private val waiting = LinkedList<DownloadTask>()
    private var concurrency = Int.MAX_VALUE
    private var running = 0

    fun prepare() = clear()
    fun clear() = waiting.clear()

    fun setConcurrency(count: Int) {
        concurrency = count.coerceAtLeast(1)
    }

    fun setMaxConcurrent(count: Int) = setConcurrency(count)

    fun addAll(tasks: Collection<DownloadTask>) {
        waiting.addAll(tasks)
    }

    fun start() {
        waiting.forEachIndexed { position, task -> listener?.onWait(task, position, waiting.size) }
        next()
    }

    private fun next() {
        while (running < concurrency && waiting.isNotEmpty()) {
            running++
            waiting.poll()!!.start(listener) {
                running--
                next()
            }
        }
    }
}
