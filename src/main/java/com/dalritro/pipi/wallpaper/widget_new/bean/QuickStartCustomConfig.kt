/*
 * Holds the text colour, background choice and alpha for the custom quick-start widgets; unlike
 * the bar config, it has no app list. forWidgetType groups the three Quick_Start_Alipay codes and
 * the three Quick_Start_WeChat codes, and both groups get white text. Every other code gets black
 * text. All branches set alpha to 100 and read the background from a decrypted constant.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringCrypto

@Keep
data class QuickStartCustomConfig(
    /**
     * 应用名颜色
     */
    var textColor : ColorBean,
    /**
     * 背景颜色
     */
    var backgroundColor : com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose,
    /**
     * 透明度
     */
    var alpha : Int
) {
    /**
     * fromWidgetCode only forwards to forWidgetType.
     */
    companion object {
        // the callers name this factory in other ways too
        fun fromWidgetCode(code: String) = forWidgetType(code)

        /**
         * Matches codes by string equality, and the first group that matches wins. Each call
         * returns a new instance.
         */
        fun forWidgetType(widgetType : String) : QuickStartCustomConfig {
            // A new Quick_Start_Alipay code must be added to this condition, or it falls through
            // to the black-text default.
            return if (widgetType == WidgetType.Quick_Start_Alipay_22.code ||
                widgetType == WidgetType.Quick_Start_Alipay_42.code ||
                widgetType == WidgetType.Quick_Start_Alipay_44.code
            ) {
                QuickStartCustomConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            } else if (widgetType == WidgetType.Quick_Start_WeChat_22.code ||
                widgetType == WidgetType.Quick_Start_WeChat_42.code ||
                widgetType == WidgetType.Quick_Start_WeChat_44.code
            ) {
                // The Quick_Start_WeChat codes get the same white text and alpha as the group
                // above.
                QuickStartCustomConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            } else {
                // Any unmatched code, whether empty or unknown, gets black text here instead of
                // white.
                QuickStartCustomConfig(
                    ColorBean.fromColor(Color.BLACK),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            }
        }
    }
}
