package com.dalritro.pipi.wallpaper.base

/**
 * AB 实验类型，code 为实验 id
 */
enum class ABType(val code: Int) {
    CHECK_IS_AGREE_PROXY(1)
}
