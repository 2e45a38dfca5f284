package com.dalritro.pipi.wallpaper.detail.view

/**
 * 详情适配器运行模式：普通浏览、文字锁屏、装修
 */
enum class AdapterMode { COMMON, TEXT_LOCK, DECORATE }
