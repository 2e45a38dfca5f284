/*
 * Each style carries the integer code used as its attribute value.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/** 文字锁的样式（plv_textLockStyle 的取值） */
enum class TextLockStyle(val code: Int) {
    NORMAL(0), RESET(1)
}
