package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

// 详情、设置成功流程里经 EventBus 传递的事件

/** 广告或弹窗结束后刷新详情当前页 */
class AdapterRefreshEvent

/** 首次设置动态壁纸后引导设置充电动画 */
class ChargeGuideEvent

/** 暂停详情页的视频 */
class PauseVideoEvent

/** 引导设置文字锁屏 */
class TextLockGuideEvent

/** 详情中某壁纸有更新，type 为要刷新的位置 */
class WallpaperUpdateEvent(val bean: WallPaperBean, val type: Int)

/** 壁纸设置成功；type 2 为文字锁屏 */
class SetSuccessEvent(val type: Int = 1)

/** 设置成功推荐弹出时停止详情页滑动播放 */
class ScrollEvent

/** 视频壁纸声音开关变化 */
class WallpaperVoiceEvent

/** 充电动画声音开关变化 */
class ChargeVoiceEvent(val open: Boolean)

/** 选中的壁纸加入多类壁纸列表 */
class WallpaperListEvent(val list: ArrayList<WallPaperBean>)
