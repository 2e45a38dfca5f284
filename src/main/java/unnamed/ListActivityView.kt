/*
 * Implemented by the text-lock list page; both methods must be overridden.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 文字锁屏壁纸列表页：HomePresenter 回传列表数据与错误 */
interface ListActivityView {
    fun performTextLockListData(list: ArrayList<WallPaperBean>)

    fun onError(errorCode: Int)
}
