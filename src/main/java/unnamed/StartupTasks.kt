package unnamed

/**
 * 启动流程开始前的准备：累计启动次数（首次启动、第 N 次启动的判断依赖它）
 */
object StartupTasks {
    fun prepare() {
        AppConfig2.incrementLaunchCount()
    }
}
