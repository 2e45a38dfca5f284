package unnamed

/** A popup built in steps from its onCreate: data, views, listeners, extras. */
interface DialogExecutor {
    fun initData()
    fun initView()
    fun initListener()
    fun initExtra()
}
