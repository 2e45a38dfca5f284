/*
 * Sets up a desktop audio widget with an audio setting built from an empty audio bean and a type-1
 * avatar, a background image, white text and full alpha. The companion factories all go through
 * ofWidgetType, which picks the background by widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class DesktopAudioConfig constructor(

        val desktopAudio: EditConfig.DesktopAudioSetting = EditConfig.DesktopAudioSetting(DesktopAudioBean(), DesktopAudioAvatarBean(itemType = 1), "", ""),
        var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.ofImageRes(R.mipmap.bg_widget_desktop_audio_22_1),
        var textColor: ColorBean = ColorBean.ofColor(Color.WHITE),  //文本颜色，默认白色
        var alpha: Int = 100,  //透明度 默认 100%

) {

    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = ofWidgetType(code)
        fun createDefault(code: String) = ofWidgetType(code)

        /**
         * Only the Creativity_DesktopAudio_42 code gets the 42 background. Any other code, even an
         * unknown or empty one, gets the 22 background, the same as the constructor default.
         */
        fun ofWidgetType(widgetType: String): DesktopAudioConfig {
            return when (widgetType) {
                WidgetType.Creativity_DesktopAudio_42.code -> DesktopAudioConfig(backgroundColor = BackgroundColorChoose.ofImageRes(R.mipmap.bg_widget_desktop_audio_42_1))
                else -> DesktopAudioConfig(backgroundColor = BackgroundColorChoose.ofImageRes(R.mipmap.bg_widget_desktop_audio_22_1))
            }
        }
    }

}
