/*
 * Int constants for view state: normal 0, loading 1, error 2.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces

/** 视图状态 */
object ViewState {
    const val NORMAL = 0
    const val LOADING = 1
    const val ERROR = 2
}
