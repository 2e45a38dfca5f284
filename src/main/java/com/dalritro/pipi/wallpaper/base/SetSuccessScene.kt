/*
 * Scenes in which something was set successfully; code is each scene's fixed number from 0 to 12,
 * and info returns the constant's name.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 设置成功的场景
 */
enum class SetSuccessScene(val code: Int) {
    STATIC_WALLPAPER(0),
    DYNAMIC_WALLPAPER(1),
    WALLPAPER_3D(2),
    TEXT_LOCK(3),
    CHARGE_ANIM(4),
    DECORATE_WALLPAPER(5),
    MULTICLASS_WALLPAPER(6),
    GRAVITY_WALLPAPER(7),
    MAGIC_WALLPAPER(8),
    TOUCH_WALLPAPER(9),
    TRANSPARENT_WALLPAPER(10),
    DESKTOP_THEME(11),
    COUPING_WALLPAPER(12);

    val info: String get() = name
}
