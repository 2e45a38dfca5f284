/*
 * Picks the background and alpha for creativity widgets from a widget code. fromWidgetCode maps
 * each listed WidgetType creativity code to one background resource and never passes alpha, so
 * every result keeps 100. fromCode, createDefault, getDefaultConfig and parse only forward to it.
 * The class is open and every constructor parameter has a default, so it can be built or
 * subclassed with no arguments.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.StringCrypto

/**
 * The constructor's default background comes from a color string via StringCrypto.decrypt, but
 * every branch of fromWidgetCode replaces it with a resource.
 */
@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose =
        BackgroundColorChoose.fromColor(StringCrypto.decrypt("")), var alpha: Int = 100
) {
    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = fromWidgetCode(code)
        fun createDefault(code: String) = fromWidgetCode(code)
        fun getDefaultConfig(code: String) = fromWidgetCode(code)
        fun parse(code: String) = fromWidgetCode(code)

        /**
         * Creativity_FlyingSpaceman_22 and both Creativity_AirConditioner sizes get
         * android.R.color.transparent as their background resource. Any code not listed ends with
         * img_widget_creativity_fan1_22_1.
         */
        fun fromWidgetCode(widgetCode: String): CreativityConfig {
            // Codes are compared by string equality against WidgetType entries in this order, and
            // both air-conditioner sizes share one branch.
            return if (widgetCode == WidgetType.Creativity_Fan3_22.code) {
                //电风扇3
                CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan3_22_1)
                )
            } else if (widgetCode == WidgetType.Creativity_Fan2_22.code) {
                //电风扇2
                CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan2_22_1)
                )
            } else if (widgetCode == WidgetType.Creativity_Record1_22.code) {
                //唱片机
                CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_record1_22_1)
                )
            } else if (widgetCode == WidgetType.Creativity_FlyingSpaceman_22.code) {
                //飞天宇航员
                CreativityConfig(backgroundColor = BackgroundColorChoose.fromResource(android.R.color.transparent))
            } else if (widgetCode == WidgetType.Creativity_FerrisWheel_22.code) {
                //摩天轮
                CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_creativity_ferriswheel_22_2)
                )
            } else if (widgetCode == WidgetType.Creativity_AirConditioner_22.code || widgetCode == WidgetType.Creativity_AirConditioner_42.code) {
                //空调
                CreativityConfig(backgroundColor = BackgroundColorChoose.fromResource(android.R.color.transparent))
            } else {
                //电风扇1,默认版本
                CreativityConfig(backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan1_22_1))
            }
        }
    }
}
