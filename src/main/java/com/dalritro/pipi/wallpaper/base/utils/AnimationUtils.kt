/*
 * Fades a view in or out with its ViewPropertyAnimator; animateTo and startAnimation are aliases
 * of animate.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/**
 * 渐显 / 渐隐动画
 */
object AnimationUtils {

    enum class AnimationState { STATE_SHOW, STATE_HIDDEN }

    fun animate(view: View, state: AnimationState, duration: Long) {
        // Cancelling first keeps an earlier hide's end action from running, since
        // ViewPropertyAnimator skips end actions of cancelled animations.
        view.animate().cancel()
        if (state == AnimationState.STATE_SHOW) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration).start()
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction {
                view.visibility = View.GONE
                // Full alpha is restored once the view is gone, so a later plain visibility change
                // shows it opaque.
                view.alpha = 1f
            }.start()
        }
    }

    fun animateTo(view: View, state: AnimationState, duration: Long) = animate(view, state, duration)

    fun startAnimation(view: View, state: AnimationState, duration: Long) = animate(view, state, duration)
}
