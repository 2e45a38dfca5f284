package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** Downloads the element pictures of a magic wallpaper (cache root + material number); [callback] gets the bean's id. */
class MagicBeanLoader(private val callback: ElementLoadCallback) {
    fun loadBean(bean: MagicBean) {
        val dir = WallPaperModuleHelper.getCacheRootPathWithDir()
        ElementLoader.fetchAll(bean.id, bean.elementGroup.map { it.imgUrl to dir + it.materialNo }, callback)
    }
}
