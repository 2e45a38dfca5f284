/*
 * Maps a set-success scene code to the wallpaper category used when counting wallpaper sets.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType

/**
 * 设置成功场景的 code 对应到设置次数统计的壁纸类别
 */
object WallpaperTypeMapper {
    /**
     * An unknown code matches no scene and gives null, so it falls to AllWallpaper along with any
     * scene not listed; dynamic and multiclass scenes share VideoWallpaper.
     */
    fun fromCode(code: Int): WallpaperEnumType = when (SetSuccessScene.values().firstOrNull { it.code == code }) {
        SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.MULTICLASS_WALLPAPER -> WallpaperEnumType.VideoWallpaper
        SetSuccessScene.CHARGE_ANIM -> WallpaperEnumType.ChargeWallpaper
        SetSuccessScene.DECORATE_WALLPAPER -> WallpaperEnumType.DecorateWallpaper
        SetSuccessScene.DESKTOP_THEME -> WallpaperEnumType.ThemeWallpaper
        else -> WallpaperEnumType.AllWallpaper
    }
}
