/*
 * Describes the shake-avatar widget's settings: an editable avatar that defaults to the Type1
 * resource with itemType 1, while the background choice and opacity are passed straight to
 * CreativityConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCrypto

/**
 * 摇头头像 配置信息
 */
@Keep
class ShakeAvatarConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringCrypto.decode(""),
        CustomAvatarBean(resName = ShakeAvatarEnum.Type1.resName, itemType = 1)
    ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromImageRes(R.mipmap.bg_widget_crativity_shake_avatar_1),
    /**
     * 背景不透明度
     */
    alpha: Int = 100
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        fun create(type: String): ShakeAvatarConfig {

            // Every call builds a fresh instance from the constructor defaults: the Type1 avatar,
            // the first shake-avatar background image and alpha 100.
            return ShakeAvatarConfig()
        }
    }
}
