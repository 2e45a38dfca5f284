/*
 * Shows a wooden fish that reacts to taps: each tap plays the chosen sound, scales the fish, adds
 * a wave view and a floating text view, and counts the tap. The companion builds intents carrying
 * type, widget code and sound extras. readIntent copies the extras into fields and picks the
 * background and fish image from widgetCode. initData logs an open event from those fields and
 * onDestroy logs the final tap count. Every view added for a tap removes itself when its animator
 * ends.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import kotlinx.android.synthetic.main.activity_woodenfish_tapping.*

import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WoodenFishPlayer

/**
 * Fields below are written only by readIntent, except tapCount, which the fish click listener
 * raises.
 */
class WoodenFishTappingAct : BaseActivity() {

    /**
     * Raised once per tap and sent as eventHandle in onDestroy.
     */
    private var tapCount = 0 // 点击次数记录
    /**
     * One player instance serves every tap on this screen.
     */
    private val tracker = WoodenFishPlayer()

    companion object launcher {
        // the widget preview opens the tapping screen this way
        fun launch(context: Context, widgetCode: String, sound: String, text: String) =
            context.startActivity(createIntent(context, TYPE_FIRST, widgetCode, sound).putExtra(EXTRA_TEXT, text))

        // Each key is a @JvmField, so Java callers read it as a plain static field rather than
        // through a getter.
        @JvmField
        val TYPE_FIRST = StringCrypto.decrypt("")
        @JvmField
        val TYPE_SECOND = StringCrypto.decrypt("")
        @JvmField
        val EXTRA_TYPE = StringCrypto.decrypt("")
        @JvmField
        val EXTRA_WIDGET_CODE = StringCrypto.decrypt("")
        @JvmField
        val EXTRA_SOUND = StringCrypto.decrypt("")
        @JvmField
        val EXTRA_TEXT = StringCrypto.decrypt("")

        // Unlike createIntent this adds no FLAG_ACTIVITY_NEW_TASK, so context must be an Activity,
        // because Android refuses to start an activity from another kind of context without that
        // flag. Neither start nor createIntent puts a text extra, so the floating text shows
        // nothing unless the caller adds one, as launch does.
        fun start(context: Context, type: String, widgetCode: String, sound: String) {
            val intent = Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), type)
                putExtra(StringCrypto.decrypt(""), widgetCode)
                putExtra(StringCrypto.decrypt(""), sound)
            }
            context.startActivity(intent)
        }

        // Adds FLAG_ACTIVITY_NEW_TASK so the intent can be started from a non-Activity context. It
        // returns the intent unstarted, so callers can add extras first.
        fun createIntent(context: Context, type: String, widgetCode: String, sound: String): Intent {
            val intent = Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), type)
                putExtra(StringCrypto.decrypt(""), widgetCode)
                putExtra(StringCrypto.decrypt(""), sound)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
    private var type = StringCrypto.decrypt("")
    private var widgetCode = ""

    /**
     * Fallback kept when the sound extra matches no WoodenFishSound.
     */
    private var sound = WoodenFishSound.Crisp

    private var text = StringCrypto.decrypt("")

    override fun getLayoutId() = R.layout.activity_woodenfish_tapping

    private fun updateBackground() {
        // Only the two WoodenFish2 widget codes get the second fish image and colour. Any other
        // code, including a missing one, gets the first style.
        when (widgetCode) {
            WidgetType.Creativity_WoodenFish2_22.code, WidgetType.Creativity_WoodenFish2_42.code -> {
                container.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")))
                ivWoodenFish.setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
            }
            else -> {
                container.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")))
                ivWoodenFish.setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
            }
        }
    }

    override fun initData() {
        val intent= intent
        // readIntent must run first because the event below reads type and widgetCode, which keep
        // their defaults until then.
        readIntent(intent)
        // eventArea depends on which of the two launch types was passed. Any other type logs an
        // empty area.
        EventTracker3.track2(
            eventName = StringCrypto.decrypt(""),
            parameterValues =
                EventTracker3.buildParams(
                    sub1 = StringCrypto.decrypt(""),
                    sub2 = StringCrypto.decrypt(""),
                    eventHandle = StringCrypto.decrypt(""),
                    eventArea = if (type == TYPE_FIRST) {
                        StringCrypto.decrypt("")
                    } else if (type == TYPE_SECOND) {
                        StringCrypto.decrypt("")
                    } else {
                        ""
                    },
                    widgetID = widgetCode
                )
        )
    }

    private fun readIntent(intent: Intent) {
        val type = intent.getStringExtra(EXTRA_TYPE) ?: ""
        val code = intent.getStringExtra(EXTRA_WIDGET_CODE) ?: ""
        val sound = intent.getStringExtra(EXTRA_SOUND) ?: ""
        val text = intent.getStringExtra(EXTRA_TEXT) ?: ""
        this.type = type
        this.widgetCode = code
        // A name that matches no soundName falls back to Crisp rather than failing.
        this.sound = WoodenFishSound.values().firstOrNull{ it.soundName == sound} ?: WoodenFishSound.Crisp
        this.text = text
        // Runs after widgetCode is set because the style is chosen from it.
        updateBackground()
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener { finish() }
        // Wave and text each add a fresh view per tap, so quick taps stack several at once. The
        // count is raised after the effects start.
        flWoodenFish.setOnClickListener {
            tracker.playSound(this, sound)
            val scaleAnim = AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale)
            flWoodenFish.startAnimation(scaleAnim)
            playWaveAnimation()
            showFloatText()
            tapCount++
        }
    }

    override fun onDestroy() {
        // Logged before super.onDestroy with this instance's total taps as eventHandle; for
        // example, 12 taps sends "12".
        EventTracker3.track2(
            eventName = StringCrypto.decrypt("") ,
            parameterValues = EventTracker3.buildParams(
                sub1 = StringCrypto.decrypt("") ,
                sub2 = StringCrypto.decrypt("") ,
                eventHandle = tapCount.toString(),
                eventArea =  if (type == TYPE_FIRST) {
                    StringCrypto.decrypt("")
                } else if (type == TYPE_SECOND) {
                    StringCrypto.decrypt("")
                } else {
                    ""
                },
                widgetID = widgetCode
            )
        )
        super.onDestroy()
    }

    private fun showFloatText() {
        // A new TextView is created per tap and placed at the bottom centre of flWoodenFishText.
        val textView = AppCompatTextView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            this.text = this@WoodenFishTappingAct.text
            setTextColor(android.graphics.Color.parseColor(StringCrypto.decrypt("")))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        }
        // The first animator below runs a property of the text from 0 to minus the container
        // height read at tap time; for example, a height of 600 px gives 0 to -600f. The 1f turns
        // the Int height into the Float that ofFloat needs.
        flWoodenFishText.addView(textView)

        // 两个动画同时进行
        val toNegativeHeightAnim = ObjectAnimator.ofFloat(
            textView,
            StringCrypto.decrypt(""),
            0f,
            -flWoodenFishText.height * 1f
        )
        // Runs another property of the same text from 1 to 0, in step with the first animator.
        val oneToZeroAnim = ObjectAnimator.ofFloat(
            textView,
            StringCrypto.decrypt(""),
            1f,
            0f
        )

        // 创建一个动画集合
        val animatorSet = AnimatorSet().apply {
            // The set waits 150 ms and then runs both animators for 300 ms, so each text lives
            // about 450 ms.
            duration = 300
            startDelay = 150
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(toNegativeHeightAnim, oneToZeroAnim)
        }

        // 在动画结束时，将TextView从父容器中移除
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // 不需要处理，因为TextView一开始就被添加到父容器中了
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Without this removal flWoodenFishText would keep one spent TextView per tap.
                flWoodenFishText.removeView(textView)
            }

            override fun onAnimationCancel(animation: Animator?) {
                // 不需要处理
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })

        animatorSet.start()
    }

    private fun playWaveAnimation() {
        val wave = View(this).apply {
            setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
            // The wave is a square sized from the pipi_dp_460 dimension and centred in
            // flWavesContainer.
            val size = getPixelSize(this@WoodenFishTappingAct, R.dimen.pipi_dp_460)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        }
        flWavesContainer.addView(wave)

        // 创建动画
        val zeroToOneAnim = ObjectAnimator.ofFloat(wave, StringCrypto.decrypt(""), 0f, 1f)
        // Three animators on the wave run together over 300 ms with no delay: two go from 0 to 1
        // and one goes from 1 to 0.
        val otherZeroToOneAnim = ObjectAnimator.ofFloat(wave, StringCrypto.decrypt(""), 0f, 1f)
        val oneToZeroAnim = ObjectAnimator.ofFloat(wave, StringCrypto.decrypt(""), 1f, 0f)

        val animatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(zeroToOneAnim, otherZeroToOneAnim, oneToZeroAnim) // 同时播放所有动画
        }

        // 动画结束后移除View
        animatorSet.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Each wave removes only itself, so overlapping waves from quick taps end
                // independently.
                flWavesContainer.removeView(wave)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

        })

        animatorSet.start()
    }
}
