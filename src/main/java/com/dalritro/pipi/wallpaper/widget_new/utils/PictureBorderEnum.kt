package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Photo frames of the picture widgets: a preview, and one frame picture per widget size (2x2, 4x2, 4x4). */
enum class PictureBorderEnum(
    val borderName: String,
    val recordName: String,
    val previewResId: Int,
    val smallResId: Int,
    val mediumResId: Int,
    val largeResId: Int
) {
    Border1(
        "border_1", "border_1", R.mipmap.img_widget_picture_border_1_preview, R.mipmap.img_widget_picture_border_1_22,
        R.mipmap.img_widget_picture_border_1_42, R.mipmap.img_widget_picture_border_1_44
    ),
    Border2(
        "border_2", "border_2", R.mipmap.img_widget_picture_border_2_preview, R.mipmap.img_widget_picture_border_2_22,
        R.mipmap.img_widget_picture_border_2_42, R.mipmap.img_widget_picture_border_2_44
    )
}
