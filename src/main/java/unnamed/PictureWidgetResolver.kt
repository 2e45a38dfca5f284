/*
 * Maps picture-widget codes and border names to drawable resources. getBorderResId first picks a
 * border by name, then a size variant by the entity's category. If no border matches, it falls
 * back to the widget's own picture. setBorderPicture applies the result to an ImageView.
 */
package unnamed

import android.widget.ImageView

import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

object PictureWidgetResolver {
    /**
     * 根据resName获取对应头像
     * @param spName String
     * @return ShakeAvatarEnum?
     */
    fun findAvatarByResName(spName: String): ShakeAvatarEnum? {
        // If several entries share a resName, the first wins; it returns null when none matches.
        return ShakeAvatarEnum.values().find { it.resName == spName }
    }


    /**
     * 获取图片边框对应的图片
     * @param imageView ImageView
     * @param bean WallpaperEntity
     * @param borderName String
     */
    fun setBorderPicture(imageView: ImageView, bean: WallpaperEntity, borderName: String) {
        val resID = getBorderResId(bean, borderName)
        // -1 means no image, so the old drawable is cleared instead of staying visible.
        if (resID == -1) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resID)
        }
    }


    /**
     * 获取图片边框对应的图片
     * @param bean WallpaperEntity
     * @param borderName String
     */
    fun getBorderResId(bean: WallpaperEntity, borderName: String): Int {
        // -1 is the no-image sentinel, separate from the 0 that getPictureResId returns for
        // unknown codes.
        var resID = -1
        if (borderName == StringCrypto.decrypt("")) {
            // 默认边框
            var picResID = getPictureResId(bean.code)
            resID = if (picResID == 0){
                // 未找到对应资源，使用特殊值
                -1
            } else {
                picResID
            }
        } else {
            // 按名称查找边框
            val border = PictureBorderEnum.values().find { it.borderName ==  borderName}
            // An unknown border name falls back to the same picture lookup as the default-border
            // branch.
            resID = if (border == null){
                // 未找到对应边框，使用默认边框
                var picResID = getPictureResId(bean.code)
                if (picResID == 0) {
                    // 未找到对应资源，使用特殊值
                    -1
                } else {
                    picResID
                }
            } else {
                // 根据不同尺寸的小部件获取对应的边框资源
                when (bean.category) {
                    StringCrypto.decrypt("") -> {
                        border.mediumResId
                    }
                    StringCrypto.decrypt("") -> {
                        border.largeResId
                    }
                    else -> {
                        border.smallResId
                    }
                }
            }
        }
        return resID
    }


    /**
     * 根据小部件类型获取对应图片资源
     * @param widgetType String
     * @return Int
     */
    fun getPictureResId(widgetType: String): Int = when (widgetType) {
        WidgetType.Picture_Loving_Couple_22.code -> R.mipmap.iy1qzi
        WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.iyvz3t
        WidgetType.Picture_Polaroid_44.code -> R.mipmap.iyvzbb
        WidgetType.Picture_Film_44.code -> R.mipmap.iyvzpp
        WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.iyvze6
        WidgetType.Picture_National_Day_44.code -> R.mipmap.iyvzg8
        WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.iyvz0y

        // 圣诞图片
        WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code -> R.mipmap.iyvzrn
        WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.iyvzw2
        WidgetType.Picture_Christmas_Tassel_22.code -> R.mipmap.iyvz9c
        WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.iyvz_6
        WidgetType.Picture_Christmas_Cute_22.code -> R.mipmap.iyvzle
        WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.iyvzjh
        WidgetType.Picture_Christmas_Boy_22.code -> R.mipmap.iypps6
        WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.iyppe6
        WidgetType.Picture_Christmas_Photos_Frame_22.code -> R.mipmap.iyvzas
        WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.iyvz49
        else -> 0
    }
}
