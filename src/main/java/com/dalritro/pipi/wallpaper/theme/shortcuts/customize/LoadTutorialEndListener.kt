/*
 * Bound to one activity. When the animation ends, it looks up the guide animation view and the
 * tutorial view by id at that moment, so that activity's layout must hold both ids by then.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dalritro.pipi.wallpaper.R

/**
 * 自定义图标引导结束动画播完：收起动画，显示教程入口
 */
class LoadTutorialEndListener(private val activity: UserCustomizeQuickIconActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<View>(R.id.guideEndAnimation).visibility = View.GONE
        activity.findViewById<View>(R.id.customizeQuickIconTutorial).visibility = View.VISIBLE
    }
}
