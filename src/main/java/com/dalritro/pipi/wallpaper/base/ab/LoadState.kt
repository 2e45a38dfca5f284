package com.dalritro.pipi.wallpaper.base.ab

/** AB 配置加载状态 */
enum class LoadState { DEFAULT, LOADING, LOADED }
