package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the smart panel; [Default] is the avatar a new panel starts with. */
enum class CustomAvatarEnum(val resName: String, val resId: Int) {
    Default("custom_avatar_default", R.mipmap.img_widget_custom_avatar_default),
    Avatar1("custom_avatar_1", R.mipmap.img_widget_custom_avatar_1),
    Avatar2("custom_avatar_2", R.mipmap.img_widget_custom_avatar_2)
}
