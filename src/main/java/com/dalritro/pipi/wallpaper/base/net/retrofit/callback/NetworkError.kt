package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** 请求失败 */
class NetworkError(val throwable: Throwable)
