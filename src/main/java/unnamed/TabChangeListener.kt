package unnamed

/**
 * 主页底部 Tab 切换时通知各 Tab 页面
 */
interface TabChangeListener {
    fun onTabChanged(tabIndex: Int)
}
