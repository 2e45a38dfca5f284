/*
 * Holds the smart widget's settings: avatar, custom text, text colour, background and alpha. The
 * constructor defaults are the only source of default values. Kotlin evaluates default arguments
 * on each call, so separate instances never share avatar or text objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCrypto

/**
 * @describe 智能组件配置文件
 */
@Keep
class XPanelSmartConfig(
    // 头像配置
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(StringCrypto.decrypt(""), CustomAvatarBean(resName = CustomAvatarEnum.Default.resName, itemType = 1)),
    // 文字配置
    var text: EditConfig.CustomText = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 15),
    // 组件文字颜色配置
    var textColor: ColorBean = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
    // 组件背景颜色配置
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(android.R.color.transparent),
    // 小组件透明度
    var alpha: Int = 100,

    ) {
    companion object {
        // the callers name this factory in other ways too
        fun defaultConfig() = createDefault()

        /**
         * Calls the no-argument constructor, so every default comes from the constructor
         * parameters. defaultConfig forwards here.
         */
        fun createDefault() : XPanelSmartConfig {
            return XPanelSmartConfig()
        }
    }
}
