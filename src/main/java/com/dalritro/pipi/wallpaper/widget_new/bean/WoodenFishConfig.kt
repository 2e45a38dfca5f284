/*
 * Holds the editable settings of a wooden-fish widget, each with a default, and passes background
 * color and alpha up to CreativityConfig. The companion builds a default instance from a widget
 * type code, and the two WoodenFish2 codes get a different background color.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCrypto

@Keep
class WoodenFishConfig
constructor(
    // 功德字体颜色
    var textColor: ColorBean = ColorBean(
        Color.parseColor(StringCrypto.decrypt(""))
    ),
    var clickText: EditConfig.CustomText = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 8), // 点击文字
    var specialEffects: EditConfig.SpecialEffects = EditConfig.SpecialEffects("", 0), // 点击特效
    var autoClick: EditConfig.WoodenFishTappingMethod = EditConfig.WoodenFishTappingMethod(false), // 敲打方式
    var sound: EditConfig.WoodenFishSound = EditConfig.WoodenFishSound(WoodenFishSound.Crisp.soundName), // 使用声音
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColorString(StringCrypto.decrypt("")),
    alpha: Int = 100
) : CreativityConfig(backgroundColor, alpha) {

    companion object {
        // the callers name this factory in other ways too
        fun createDefault(code: String) = createByCode(code)
        fun parse(code: String) = createByCode(code)

        // 木鱼2组件使用另一种默认背景颜色,其余使用默认配置
        fun createByCode(code: String): WoodenFishConfig {
            // Only the exact codes of Creativity_WoodenFish2_22 and Creativity_WoodenFish2_42
            // match; any other code, including an unknown or empty one, gets the plain defaults.
            return if (code == WidgetType.Creativity_WoodenFish2_22.code || code == WidgetType.Creativity_WoodenFish2_42.code) {
                WoodenFishConfig(
                    backgroundColor = BackgroundColorChoose.fromColorString(StringCrypto.decrypt(""))
                )
            } else {
                WoodenFishConfig()
            }
        }
    }
}
