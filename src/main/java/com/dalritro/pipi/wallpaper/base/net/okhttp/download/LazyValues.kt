package com.dalritro.pipi.wallpaper.base.net.okhttp.download

/** The lazy value, by the getter name DownloadCallImpl calls */
internal fun <T> Lazy<T>.getValue(): T = value
