package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the shaking-avatar picture widget; [Type1] is the one a new widget starts with. */
enum class ShakeAvatarEnum(val resName: String, val previewResId: Int) {
    Type1("shake_avatar_1", R.mipmap.img_widget_shake_avatar_1),
    Type2("shake_avatar_2", R.mipmap.img_widget_shake_avatar_2);

    val resId get() = previewResId
}
