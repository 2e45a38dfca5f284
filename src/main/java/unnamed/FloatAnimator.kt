package unnamed

import android.animation.ObjectAnimator
import android.view.View

/** Bobs a floating entry up and back once, to draw the eye. */
object FloatAnimator {
    fun animate(view: View, duration: Long) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.height / 4f, 0f).setDuration(duration).start()
    }
}
