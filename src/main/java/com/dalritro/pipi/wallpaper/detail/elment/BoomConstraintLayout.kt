/*
 * Makes a ConstraintLayout pulse endlessly, scaling itself to 105% and back over each 1.5-second
 * cycle. startBoomAnimation replaces any running animator, and detaching from the window cancels
 * it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class BoomConstraintLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : ConstraintLayout(context, attr) {

    var anim: ValueAnimator? = null

    /**
     * 循环缩放动画（100% -> 105% -> 100%）
     */
    fun startBoomAnimation() {
        // Cancelling first stops two animators from fighting over scaleX/scaleY.
        if (anim != null) {
            anim?.cancel()
        }

        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animation ->
                val scale = animation?.animatedValue as Float / 100
                scaleX = scale
                scaleY = scale
            }
        }
        anim?.duration = 1500
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
    }
}
