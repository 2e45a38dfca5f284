/*
 * A pill-shaped two-option switch: a white knob view sits behind two fixed-width labels, and
 * toggling slides the knob between them while swapping the label text colours. Clicking the label
 * that is not selected calls toggle and then reports the new isChecked to onSwitchListener.
 * Clicking the selected label does nothing. The three animators are created once in init and
 * re-aimed on each toggle.
 */
package com.vellalia.kmbz.nature

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.noober.background.drawable.DrawableCreator

import unnamed.StringCrypto
import unnamed.dpToPx
import unnamed.dpToPxFloat

class CuteWallpaperSwitchView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val itemWidth = 80.dpToPx(context)
    private val knob: View
    private val leftLabel: TextView
    private val rightLabel: TextView
    /**
     * 82dp is the 80dp item width plus the knob's 2dp start margin, so each toggle shifts the knob
     * by one label width plus one margin.
     */
    private val translationDistance = 82.dpToPxFloat(context)

    var onSwitchListener: OnSwitchListener? = null
    /**
     * True while the knob rests in its starting place under the left label. Only toggle changes
     * it.
     */
    var isChecked: Boolean = true
        private set

    private val translationAnimator: ObjectAnimator
    private val leftColorAnimator: ValueAnimator
    private val rightColorAnimator: ValueAnimator

    init {
        // A corner radius far above half the view's height rounds the ends fully. The knob uses
        // the same approach.
        val bgDrawable = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(StringCrypto.decrypt("")))
            .setCornersRadius(10000f)
            .build()
        this.background = bgDrawable

        knob = View(context).apply {
            val knobDrawable = DrawableCreator.Builder()
                .setSolidColor(Color.WHITE)
                .setCornersRadius(10000f)
                .build()
            background = knobDrawable
        }

        leftLabel = TextView(context).apply {
            generateViewId()
            text = StringCrypto.decrypt("")
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            setTextColor(Color.BLACK)
            setOnClickListener {
                // The left label acts only when unchecked, so tapping the side that is already
                // selected sends no callback. The listener sees the state after toggle has flipped
                // it.
                if (isChecked) return@setOnClickListener
                toggle()
                onSwitchListener?.onSwitch(isChecked)
            }
        }

        rightLabel = TextView(context).apply {
            generateViewId()
            text = StringCrypto.decrypt("")
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.WHITE)
            setOnClickListener {
                // The mirror of the left label: it acts only when checked and reports false
                // afterwards.
                if (!isChecked) return@setOnClickListener
                toggle()
                onSwitchListener?.onSwitch(isChecked)
            }
        }

        val leftParams = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(ALIGN_PARENT_START)
            setMargins(2.dpToPx(context), 2.dpToPx(context), 2.dpToPx(context), 2.dpToPx(context))
        }

        val rightParams = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(ALIGN_PARENT_END)
            setMargins(
                0,
                2.dpToPx(context),
                2.dpToPx(context),
                2.dpToPx(context)
            )
        }

        val knobParams = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(ALIGN_PARENT_START)
            setMargins(2.dpToPx(context), 2.dpToPx(context), 2.dpToPx(context), 2.dpToPx(context))
        }

        // The knob is added first so it draws beneath both labels, and the label text shows on top
        // of it.
        addView(knob, knobParams)
        addView(leftLabel, leftParams)
        addView(rightLabel, rightParams)

        // 平移动画
        translationAnimator = ObjectAnimator.ofFloat(knob, View.TRANSLATION_X, 0f, translationDistance).apply {
            duration = 200
        }

        // 文字颜色动画
        leftColorAnimator = ValueAnimator.ofArgb(Color.BLACK, Color.WHITE).apply {
            duration = 200
        }
        rightColorAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.BLACK).apply {
            duration = 200
        }


        // 未 attach 时立即取消所有动画，否则在 detach 时取消
        if (!ViewCompat.isAttachedToWindow(this)) {
            translationAnimator.cancel()
            leftColorAnimator.cancel()
            rightColorAnimator.cancel()
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    translationAnimator.cancel()
                    leftColorAnimator.cancel()
                    rightColorAnimator.cancel()
                }
            })
        }
    }

    fun toggle() {
        // Before flipping, the animators are pointed at the labels for this direction. The label
        // the knob leaves fades from black to white, and the one it reaches fades from white to
        // black. For example, from checked, leftColorAnimator (black to white) drives leftLabel
        // and rightColorAnimator drives rightLabel. From unchecked, the targets swap.
        if (isChecked) {
            translationAnimator.setFloatValues(0f, translationDistance)
            // Old update listeners are removed first. Otherwise each label would keep receiving
            // values from listeners added on earlier toggles.
            leftColorAnimator.removeAllUpdateListeners()
            leftColorAnimator.addUpdateListener { leftLabel.setTextColor(it.animatedValue as Int) }
            rightColorAnimator.removeAllUpdateListeners()
            rightColorAnimator.addUpdateListener { rightLabel.setTextColor(it.animatedValue as Int) }
        } else {
            translationAnimator.setFloatValues(translationDistance, 0f)
            leftColorAnimator.removeAllUpdateListeners()
            leftColorAnimator.addUpdateListener { rightLabel.setTextColor(it.animatedValue as Int) }
            rightColorAnimator.removeAllUpdateListeners()
            rightColorAnimator.addUpdateListener { leftLabel.setTextColor(it.animatedValue as Int) }
        }

        // The state is flipped only after the branch above has read the old state to choose the
        // direction.
        isChecked = !isChecked

        // A new AnimatorSet on each call runs the reused knob and colour animators together over
        // their shared 200 ms.
        AnimatorSet().apply {
            playTogether(translationAnimator, leftColorAnimator, rightColorAnimator)
            start()
        }
    }

    /**
     * Called with the new isChecked only after a label click toggles the switch. Calling toggle
     * directly does not notify it.
     */
    interface OnSwitchListener {
        fun onSwitch(checked: Boolean)
    }
}
