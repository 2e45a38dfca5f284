package com.dalritro.pipi.wallpaper.base.enum_class

/** 功能场景（权限请求来源） */
enum class FunctionScene
