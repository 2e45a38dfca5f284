/*
 * Gives callers a launch-time widget popup hook that takes the current activity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity

/**
 * 启动时的小组件推荐弹窗（由小组件部分补全；此处不弹出）
 */
object WidgetPopHelper {
    fun showPop(activity: Activity) {
    }
}
