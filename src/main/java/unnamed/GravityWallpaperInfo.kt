package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.File

/** Where a 3D gravity wallpaper's layers are kept: the theme id and its folder. */
class GravityWallpaperInfo(bean: GravityBean) {
    val themeId: Int = bean.id
    val videoPath: String = WallPaperModuleHelper.getCacheRootPath() + bean.id + File.separator
}
