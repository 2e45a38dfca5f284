package unnamed

/**
 * 页面切换事件：pageTag 为当前展示的页面，主页据此决定弹窗
 */
class PopupEvent(val pageTag: String)
