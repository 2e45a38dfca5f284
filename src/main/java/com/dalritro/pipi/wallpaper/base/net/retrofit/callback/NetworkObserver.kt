package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

import androidx.lifecycle.Observer

/** 请求结果观察者 */
interface NetworkObserver<T> : Observer<T>
