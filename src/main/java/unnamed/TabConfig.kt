/*
 * Keeps the requested tab name in memory only; it is empty until setTabName is called.
 */
package unnamed

/**
 * 启动时指定要打开的主页 Tab（页面类名），主页据此选中对应 Tab
 */
object TabConfig {
    private var tabName: String = ""

    fun setTabName(name: String) {
        tabName = name
    }

    fun getTabName(): String = tabName
}
