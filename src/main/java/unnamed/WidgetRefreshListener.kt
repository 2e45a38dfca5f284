/*
 * Declares one refresh callback on top of BaseListener.
 */
package unnamed

interface WidgetRefreshListener : BaseListener{
    fun refresh()
}
