/*
 * onMagicLoaded and onMagicListLoaded both chain down to showMagicList, which does nothing unless
 * the page overrides it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** 魔法壁纸列表：加载完成的回调名各页面不同，依次转交 */
interface MagicHomeView : BaseListener {
    fun onMagicLoaded(list: ArrayList<MagicBean>) = onMagicListLoaded(list)
    fun onMagicListLoaded(list: ArrayList<MagicBean>) = showMagicList(list)
    fun showMagicList(list: ArrayList<MagicBean>) {}
}
