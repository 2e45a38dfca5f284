/*
 * start() stamps startTime with wall-clock milliseconds; until then it reads 0.
 */
package unnamed

/**
 * 记录进程启动时间
 */
object StartupManager {
    var startTime: Long = 0
        private set

    fun start() {
        startTime = System.currentTimeMillis()
    }
}
