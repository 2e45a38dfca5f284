/*
 * Resource types with fixed codes; NONE (-1) is the unset default that BaseBean starts with.
 */
package com.dalritro.pipi.wallpaper.base.bean

/**
 * 资源类型（解锁记录以 code 区分）
 */
enum class BeanType(val code: Int) {
    NONE(-1),
    WALLPAPER_STATIC(0),
    WALLPAPER_DYNAMIC(1),
    THEME(2)
}
