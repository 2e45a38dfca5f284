/*
 * Overriding a later link also catches calls to earlier names: with only onRequestFinished
 * overridden, showLoadError(5) reaches it with 5.
 */
package unnamed

/**
 * 列表页面的公共回调：请求失败。各页面接收失败的方法名不同，每个名字默认转交下一个，页面覆写自己用的那个即可
 */
interface BaseListener {
    fun showNetError(code: Int) = showNoNetError(code)
    fun showNoNetError(code: Int) = showLoadError(code)
    fun showLoadError(code: Int) = onLoadError(code)
    fun onLoadError(code: Int) = onLoadFailed(code)
    fun onLoadFailed(code: Int) = onRequestError(code)
    fun onRequestError(code: Int) = onRequestFinished(code)
    fun onRequestFinished(code: Int) = showNoNetLayout(code)
    fun showNoNetLayout(code: Int) = showUserInfoError(code)
    fun showUserInfoError(code: Int) = showEmptyState(code)
    fun showEmptyState(code: Int) = onRefreshFinished(code)
    /**
     * The code stops here, because showEmpty takes no argument, so a page that needs the code must
     * override an earlier name.
     */
    fun onRefreshFinished(code: Int) = showEmpty()
    fun showEmpty() {}
}
