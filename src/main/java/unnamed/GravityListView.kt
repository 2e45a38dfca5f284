/*
 * View contract that receives a loaded list of gravity wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** 3D 重力壁纸列表 */
interface GravityListView : BaseListener {
    fun showGravityList(list: ArrayList<GravityBean>)
}
