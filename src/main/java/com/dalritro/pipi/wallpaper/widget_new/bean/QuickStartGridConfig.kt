/*
 * Builds the default settings for quick-start grid widgets. The companion factory matches a widget
 * type code against three grid variants. Each result has white text, a background chosen by name,
 * alpha 100, a size-specific icon column setting, default icon corners and the app list from
 * QuickStartWidgetHelper. All fields are var, so callers may edit a returned config in place.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCrypto

@Keep
data class QuickStartGridConfig(
    var textColor: ColorBean,//字体颜色
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,//背景透明度
    var iconColumnNum: IconColumnNumBean,//图标列数
    var iconCorner: EditConfig.IconCorner,//图标圆角
    var appList: List<QuickStartApp4DbBean>,//应用列表
) {
    companion object {
        // the callers name this factory in other ways too
        fun create(code: String) = forWidgetType(code)

        /**
         * Checks type against the Quick_Start_Grid_22, _42 and _44 codes in that order, and the
         * first match wins. Any other string, including an unknown code, falls through to the last
         * branch. Each call builds a new object and reads the app list again from
         * QuickStartWidgetHelper.instance.
         */
        fun forWidgetType(type: String): QuickStartGridConfig {
            return if (type == WidgetType.Quick_Start_Grid_22.code) {
                // The four branches differ only in the IconColumnNumBean arguments: (2, 2, 4)
                // here, (5, 4, 6) for _42, (5, 5, 5) for _44.
                QuickStartGridConfig(
                    ColorBean.ofColor(Color.WHITE),
                    BackgroundColorChoose.ofName(StringCrypto.decrypt("")),
                    100,
                    IconColumnNumBean(2, 2, 4),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.instance.getAllWidgetList()
                )
            } else if (type == WidgetType.Quick_Start_Grid_42.code) {
                QuickStartGridConfig(
                    ColorBean.ofColor(Color.WHITE),
                    BackgroundColorChoose.ofName(StringCrypto.decrypt("")),
                    100,
                    IconColumnNumBean(5, 4, 6),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.instance.getAllWidgetList()
                )
            } else if (type == WidgetType.Quick_Start_Grid_44.code) {
                QuickStartGridConfig(
                    ColorBean.ofColor(Color.WHITE),
                    BackgroundColorChoose.ofName(StringCrypto.decrypt("")),
                    100,
                    IconColumnNumBean(5, 5, 5),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.instance.getAllWidgetList()
                )
            } else{
                // Fallback for unmatched codes uses IconColumnNumBean's no-argument constructor
                // rather than explicit numbers.
                QuickStartGridConfig(
                    ColorBean.ofColor(Color.WHITE),
                    BackgroundColorChoose.ofName(StringCrypto.decrypt("")),
                    100,
                    IconColumnNumBean(),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.instance.getAllWidgetList()
                )
            }
        }
    }
}
