/*
 * Hot topic groups view; extra groups are optional and ignored by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** 热门话题列表 */
interface HotListView : BaseListener {
    fun onDataLoaded(data: ArrayList<TagGroupBean>)
    fun onExtraDataLoaded(data: ArrayList<TagGroupBean>) {}
}
