/*
 * Battery widget text colour, background and alpha, with defaults built per widget code. fromCode
 * and getDefaultConfig both just call create, and every branch of create leaves alpha at 100.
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
data class BatteryCustomConfig(

    var textColor: ColorBean, //文字色

    var backgroundColor: BackgroundColorChoose, //对应的背景色

    var alpha: Int = 100



) {
    companion object Factory {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = create(code)
        fun getDefaultConfig(code: String) = create(code)

        fun create(code: String): BatteryCustomConfig {

            // Any code not listed, including an unknown one, gets the decrypted text colour on a
            // transparent background.
            return when (code) {

                // Both expression sizes share white text on a transparent background.
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code -> BatteryCustomConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromResource(android.R.color.transparent)
                )

                // Color.parseColor throws IllegalArgumentException if the decrypted string is not
                // a colour it can parse.
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> BatteryCustomConfig(
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""""""))),

                    BackgroundColorChoose.fromResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                )
                else -> BatteryCustomConfig(
                    ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""""""))),

                    BackgroundColorChoose.fromResource(android.R.color.transparent)
                )

            }
        }

    }
}
