package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/** Downloads a landing wallpaper's background picture (kept under its id) for its preview. */
class LandingDetailHelper(private val callback: ElementLoadCallback) {
    fun loadDetail(bean: LandingBean) {
        val path = WallPaperModuleHelper.getCacheRootPath() + bean.id
        ElementLoader.fetchAll(bean.id, listOf(bean.sourceImage to path), callback)
    }
}
