/*
 * Plays the Lottie effect on a list item when a bean is present, and cancels and hides it when the
 * bean is null; a null view is ignored. applyEffect and bindEffect are aliases of showEffect.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * 列表条目展示特效（条目上的 Lottie 动画）
 */
object ListShowEffectHelper {

    fun showEffect(view: LottieAnimationView?, bean: Any?) {
        view ?: return
        if (bean == null) {
            view.cancelAnimation()
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.playAnimation()
    }

    fun applyEffect(view: LottieAnimationView?, bean: Any?) = showEffect(view, bean)

    fun bindEffect(view: LottieAnimationView?, bean: Any?) = showEffect(view, bean)
}
