/*
 * Animates the view held in mView. resetPosition hides it at zero scale and zero alpha, shifted
 * right by the screen height read once at construction. slideIn brings it back to its place at
 * full size and opacity over 600 ms. slideOut moves it right again without changing scale or
 * opacity.
 */
package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.ScreenUtils

class SlideInAnimator : AbstractViewAnimator() {
    var mSlideDistance: Float

    init {
        mSlideDistance = ScreenUtils.getScreenHeight().toFloat()
    }

    override fun resetPosition() {
        mView.scaleX = 0f
        mView.scaleY = 0f
        mView.alpha = 0f
        mView.rotation = 360f
        mView.translationX = mSlideDistance
    }

    override fun slideIn() {
        mView.animate()
            .translationX(0f)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun slideOut() {
        mView.animate()
            .translationX(mSlideDistance)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

}
