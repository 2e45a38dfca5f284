/*
 * Holds the adjustable look of an XPanel widget (text colour, background choice and alpha) and
 * builds a default look for a given widget code. The companion's fromWidgetCode matches the code
 * in one when expression, sharing a branch across sizes where they look alike. The other companion
 * functions only forward to it. Each call constructs a new mutable instance, so editing one result
 * never changes later defaults.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringCrypto

@Keep
open class XPanelConfig(
    // 组件文字颜色配置
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    // 组件背景颜色配置
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(-1),
    // 小组件透明度
    var alpha: Int = 100
) {

    /**
     * Any code that selects a default goes through fromWidgetCode, so defaults need changing in
     * one place only.
     */
    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = fromWidgetCode(code)
        fun create(code: String) = fromWidgetCode(code)
        fun createDefault(code: String) = fromWidgetCode(code)
        fun getDefaultConfig(code: String) = fromWidgetCode(code)

        /**
         * 根据桌面小组件编码，获取默认的配置文件。
         */
        fun fromWidgetCode(code: String) : XPanelConfig {
            // Matching is on the exact code string. Branches that leave alpha out still get 100
            // from the constructor default, so every branch yields alpha 100.
            return when (code) {
                // 2*2 太空人 || 4*2 太空人 || 4*4 太空人
                WidgetType.XPanel_Astronaut_44.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_22.code -> {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot read
                    // as a colour, and that exception leaves fromWidgetCode uncaught.
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                        backgroundColor = BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                        alpha = 100
                    )
                }

                // 2*2 经典 || 4*2 经典 || 4*4 经典
                WidgetType.XPanel_Classic_22.code,
                WidgetType.XPanel_Classic_42.code,
                WidgetType.XPanel_Classic_44.code -> {
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.BLACK),
                        backgroundColor = BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                        alpha = 100
                    )
                }

                // 2*2 小恐龙
                WidgetType.XPanel_Dinosaur_22.code -> {
                    // Unlike the other families, each dinosaur size has its own branch, because
                    // each size takes a different mipmap background of its own size.
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_22_1),
                    )
                }

                // 4*2 恐龙
                WidgetType.XPanel_Dinosaur_42.code -> {
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_42_1),
                    )
                }

                // 4*4 恐龙
                WidgetType.XPanel_Dinosaur_44.code -> {
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_44_1),
                    )
                }

                // 2*2 鲨姐 || 4*2 鲨姐 || 4*4 鲨姐
                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code -> {
                    // All three shark sizes share white text and one string-based background, with
                    // alpha left at the constructor default.
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromString(StringCrypto.decrypt(""))
                    )
                }

                // 4*2 苹果彩色
                WidgetType.XPanel_Apple_Color_42.code -> {
                    // Only the 4*2 apple-colour code has a branch. Any other apple-colour code
                    // would fall through to the else default.
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_color_42_1),
                    )
                }

                // 其余的使用默认值
                else -> {
                    // Catches every unmatched code, including an empty or unknown one. It gives
                    // the same values as the classic branch. It differs from the bare constructor,
                    // whose background comes from fromResId(-1) rather than from a string.
                    XPanelConfig(
                        textColor = ColorBean.fromColor(Color.BLACK),
                        backgroundColor = BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                        alpha = 100
                    )
                }
            }
        }
    }
}
