/*
 * Holds the mutable settings of a quick-start bar widget: its list of apps, the label text colour,
 * the background choice and an alpha value. The companion also builds default settings from a
 * widget type code. The factory checks the code against three WidgetType codes in turn. When none
 * of them matches, it falls through to a four-app default, so an unknown or empty code still
 * yields a config. Every default sets alpha to 100 and takes both colours from decrypted string
 * constants.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.ListUtils
import unnamed.StringCrypto

@Keep
data class QuickStartBarConfig(
    /**
     * 应用项列表
     */
    var barItems : List<QuickStartApp4DbBean>,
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
     * fromCode only forwards to forWidgetType, so any change to the defaults belongs in
     * forWidgetType alone.
     */
    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = forWidgetType(code)

        /**
         * Codes are compared with string equality in the order written, and the first match wins.
         * Each call builds a new instance, so a caller can change its vars without touching any
         * later default.
         */
        fun forWidgetType(widgetType : String) : QuickStartBarConfig {
            // Quick_Start_Bar_12 gets a one-app list holding the WEI_XIN entry. Color.parseColor
            // throws IllegalArgumentException if the decrypted text is not a colour it can parse.
            return if (widgetType == WidgetType.Quick_Start_Bar_12.code) {
                QuickStartBarConfig(
                    ListUtils.listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName)),
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            } else if (widgetType == WidgetType.Quick_Start_Bar_21.code) {
                // Quick_Start_Bar_21 likewise gets a single app, the KUAI_SHOU entry, with the
                // same colour handling and alpha.
                QuickStartBarConfig(
                    ListUtils.listOf(QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName)),
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            } else if (widgetType == WidgetType.Quick_Start_Bar_22.code) {
                // Quick_Start_Bar_22 gets three apps, kept in the order written: WEI_XIN,
                // WANG_YI_YUN_YIN_YUE, WEI_BO.
                QuickStartBarConfig(
                    listOf(
                        QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                        QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                        QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName)
                    ),
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            } else {
                // Any other code lands here, including one that matches no WidgetType. It gets the
                // three-app list above with KUAI_SHOU added at the end.
                QuickStartBarConfig(
                    listOf(
                        QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                        QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                        QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName),
                        QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName)
                    ),
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    BackgroundColorChoose.fromString(StringCrypto.decrypt("")),
                    100
                )
            }
        }
    }
}
