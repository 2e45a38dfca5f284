/*
 * Called before the home widget dialog opens; prefetch returns at once and has no side effects.
 */
package unnamed

/**
 * 主页小组件弹窗的数据预取（由小组件部分补全；此处无可预取的数据）
 */
object WidgetPrefetcher {
    fun prefetch() {
    }
}
