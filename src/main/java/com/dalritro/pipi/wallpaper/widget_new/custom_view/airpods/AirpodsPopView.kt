/*
 * Shows an AirpodsView card inside a full-size frame. The card slides in on show() and slides out
 * on dismiss(), and the end of the slide-out is reported through a DismissListener. The init block
 * inflates the layout before anything reads airpodsView, because its lazy lookup depends on that
 * order. Style, name and battery calls pass straight through to the inner card. A tap outside the
 * card dismisses it with animation, but the view never removes itself, so the listener decides
 * what happens after dismissal.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import unnamed.StringCrypto

class AirpodsPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Renames the property setter for the JVM so it does not clash with setOnDismissListener
     * below, which would otherwise have the same JVM signature.
     */
    @set:JvmName("onDismissListenerOf")
    var onDismissListener: DismissListener? = null

    // callers set the listener this way
    fun setOnDismissListener(listener: DismissListener) {
        onDismissListener = listener
    }

    private val airpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_airpods_pop, this)

        // Swallow clicks on the card so they don't reach the dismissing background
        airpodsView.setOnClickListener {}
        setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces the empty click listener set in init, and ClickUtils debounces repeated taps.
     */
    fun setAirpodsViewClickListener(listener: OnClickListener) {
        ClickUtils.applySingleDebouncing(airpodsView, listener)
    }

    fun setStyle(style: String) {
        airpodsView.setStyle(style)
    }

    fun show() {
        showWithAnimation()
    }

    fun setBattery(battery: Int, isShowChargeIcon: Boolean) {
        airpodsView.setBattery(battery, isShowChargeIcon)
    }

    fun setName(name: String) {
        airpodsView.setName(name)
    }

    fun dismiss(immediately: Boolean = false) {
        dismissView(immediately)
    }

    private fun dismissView(immediately: Boolean) {
        // When immediately is true, the listener fires at once, no animation runs and the card
        // stays where it is.
        if (immediately) {
            onDismissListener?.onDismiss()
            return
        }

        // Moves the card on the property named by the decrypted string from 0 to 360dp over 300
        // ms, after a 10 ms delay. The listener fires from onAnimationEnd, which the platform also
        // calls after a cancel.
        ObjectAnimator.ofFloat(
            airpodsView,
            StringCrypto.decrypt(""), 0f, context.getPixelSize(R.dimen.pipi_dp_360).toFloat()
        ).apply {
            duration = 300
            startDelay = 10
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    onDismissListener?.onDismiss()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }.start()
    }

    private fun showWithAnimation() {
        // Starts the card at twice the 360dp offset, which is 720dp, and animates it back to 0
        // with the same timing as dismissal.
        ObjectAnimator.ofFloat(
            airpodsView,
            StringCrypto.decrypt(""), context.getPixelSize(R.dimen.pipi_dp_360).toFloat() * 2, 0f
        ).apply {
            duration = 300
            startDelay = 10
            interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }

    fun interface DismissListener {
        fun onDismiss()
    }
}
