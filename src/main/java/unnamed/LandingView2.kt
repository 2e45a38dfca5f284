/*
 * A loaded landing list goes through onListLoaded to showLandingList, empty by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/** 着陆壁纸列表 */
interface LandingView2 : BaseListener {
    fun onListLoaded(list: ArrayList<LandingBean>) = showLandingList(list)
    fun showLandingList(list: ArrayList<LandingBean>) {}
}
