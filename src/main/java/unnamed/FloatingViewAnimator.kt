/*
 * Moves a floating view through a fixed repeating cycle of screen positions, alternating between
 * steps that place it at once and steps that animate it toward the next position. attach shows the
 * view after 500 ms and starts the cycle. Each moveToStep positions the view and posts the current
 * step to a main-looper Handler, which reports it to the listener and calls moveToStep again after
 * the animation duration. hide clears pending messages and hides the view.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils

/**
 * 路径
 * 1 静止
 * 2 移动
 */

class FloatingViewAnimator {

    /**
     * x and y are fractions of the screen size, so x 0.3 on a 1080 px wide screen gives 324 px;
     * radio and speed are not read here and only reach the listener.
     */
    data class FloatConfig(
        val isTouch: Boolean, val x: Float, val y: Float,
        val radio: Float = 0.28f,
        val speed: Int = 11,
    )

    private var listener: StepListener? = null

    fun interface StepListener {
        fun onStepChanged(config: FloatConfig)
    }

    private var index = 0

    private var floatView: ViewGroup? = null
    private var duration = 500L

    /**
     * Each non-touch step shares the position of the touch step before it and animates toward the
     * following touch step, for example from (0.3, 0.33) to (0.7, 0.5).
     */
    private val steps: ArrayList<FloatConfig> = arrayListOf(
        FloatConfig(true, 0.3f, 0.33f, 0.2f, 15),
        FloatConfig(false, 0.3f, 0.33f),
        FloatConfig(true, 0.7f, 0.5f, 0.2f, 15),
        FloatConfig(false, 0.7f, 0.5f),
        FloatConfig(true, 0.3f, 0.67f, 0.2f, 15),
        FloatConfig(false, 0.3f, 0.67f),
    )

    private fun computeTargetX(config: FloatConfig): Float {
        val screenWidth = ScreenUtils.getScreenWidth()
        return screenWidth * config.x
    }

    private fun computeTargetY(config: FloatConfig): Float {
        val screenHeight = ScreenUtils.getScreenHeight()
        return screenHeight * config.y
    }

    fun hide() {
        handler.removeCallbacksAndMessages(null)
        floatView?.visibility = View.GONE
    }

    fun attach(floatView: ViewGroup, listener: StepListener) {
        this.floatView = floatView
        this.listener = listener
        floatView.let {
            it.postDelayed({
                it.visibility = View.VISIBLE
                moveToStep(0L)
            }, 500)
        }
    }

    private fun moveToStep(delay: Long) {
        // The modulo keeps both lookups in range as index keeps growing, so at index 5 the next
        // step wraps to step 0.
        val current = steps[index % steps.size]
        val next = steps[++index % steps.size]

        // Touch steps jump straight to their position; the others animate towards the next step.
        floatView?.let {
            if (current.isTouch) {
                it.x = computeTargetX(current)
                it.y = computeTargetY(current)
            } else {
                it.postDelayed({
                    it.animate().translationX(computeTargetX(next))
                        .translationY(computeTargetY(next)).setDuration(duration).start()
                }, delay)
            }
        }

        val message = handler.obtainMessage(0x1000, current)
        // The first call passes 0 ms, so the listener hears step 0 at once; later calls wait one
        // duration.
        handler.sendMessageDelayed(message, delay)
    }

    // Reports each step to the listener and schedules the following one.
    @SuppressLint("HandlerLeak")
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val config = msg.obj as FloatConfig
            listener?.onStepChanged(config)
            moveToStep(duration)
        }
    }

}
