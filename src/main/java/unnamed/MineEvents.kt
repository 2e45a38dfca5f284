package unnamed

/** 关注的专题有变化 */
class AttentionEvent

/** 设置历史有变化（我的页的“我设的”模块重新加载） */
class HistoryChangedEvent

/** 某类壁纸的设置历史有变化（[type]：壁纸类型） */
class WallPaperEvent(val type: Int)
