/*
 * Shows a tappable wooden-fish preview whose concrete subclass supplies the layout, which is
 * inflated once in init. Manual taps on the background play the current sound and then run the
 * shared tap step. When auto mode is on, each tick of autoTapTimer runs the same tap step without
 * sound. The tap step animates the text and fish frames and raises an on-screen counter.
 * applyConfig pushes a new config's colors, auto mode and sound onto the view. An activity
 * lifecycle observer pauses or resumes the timer and releases the player, and the enlarge button
 * opens the full tapping screen with the current sound and text.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.LazyFactory
import unnamed.PollingTimer
import unnamed.StringCrypto
import unnamed.WoodenFishPlayer

abstract class WoodenFishPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    // 按 id 缓存已查找的视图
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Read by the lifecycle observer to decide whether ON_STOP and ON_RESUME should pause or
     * restart the timer.
     */
    private var autoClick = false
    /**
     * Starts at 0 and is raised on every manual or timed tap; nothing here resets it.
     */
    private var clickCount = 0

    private val woodenFishPlayerDelegate = LazyFactory.create { WoodenFishPlayer() }

    /**
     * setSound compares against this to skip reselecting, and openDetail forwards its soundName.
     */
    private var currentSound = WoodenFishSound.Crisp
    /**
     * Kept beside the TextView so openDetail can pass the text on without reading the view.
     */
    private var text = StringCrypto.decrypt("")

    // 自动敲击的定时器
    private val autoTapTimer = PollingTimer(object : PollingTimer.Callback {
        // Routes through the companion onTimerTick to tickAutoTap, so timed taps animate and count
        // but play no sound.
        override fun onTick() {
            onTimerTick(this@WoodenFishPreview)
        }
    })

    /**
     * These lambdas call findViewById, which finds the ids only after the inflate in init. A
     * missing id makes the non-null getters below throw, so the layout must contain all six ids.
     */
    private val ivEnlargeDelegate = LazyFactory.create { findViewById<ImageView>(R.id.ivEnlarge) }

    private val tvWoodenFishTextDelegate = LazyFactory.create { findViewById<TextView>(R.id.tvWoodenFishText) }

    private val tvTodayClickDelegate = LazyFactory.create { findViewById<TextView>(R.id.tvTodayClick) }

    private val ivBgDelegate = LazyFactory.create { findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) }

    private val flWoodenFishDelegate = LazyFactory.create { findViewById<FrameLayout>(com.vellalia.kmbz.R.id.flWoodenFish) }

    private val flWoodenFishTextDelegate = LazyFactory.create { findViewById<FrameLayout>(com.vellalia.kmbz.R.id.flWoodenFishText) }

    private val woodenFishPlayer get() = woodenFishPlayerDelegate.value

    private val ivEnlarge: ImageView get() = ivEnlargeDelegate.value

    private val tvWoodenFishText: TextView get() = tvWoodenFishTextDelegate.value

    private val tvTodayClick: TextView get() = tvTodayClickDelegate.value

    private val ivBg: ImageView get() = ivBgDelegate.value

    private val flWoodenFish: FrameLayout get() = flWoodenFishDelegate.value

    private val flWoodenFishText: FrameLayout get() = flWoodenFishTextDelegate.value

    /**
     * This is called from this class's init before any subclass property is initialized, so it
     * should return a constant resource id.
     */
    abstract fun getLayoutRes(): Int

    init {
        // Passing this as root attaches the inflated views directly to this layout.
        LayoutInflater.from(context).inflate(getLayoutRes(), this)

        ivEnlarge.setOnClickListener { view ->
            openDetail(context, this, view)
        }

        // Without a FragmentActivity no observer is added. The timer then stops only through
        // setAutoClick(false), and the player is not released by this class.
        if (context is FragmentActivity) {
            val lifecycleObserver: LifecycleObserver = object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    // The timer is stopped first so no tick reaches the player after it is
                    // released.
                    pauseTapping(this@WoodenFishPreview)
                    getPlayerOf(this@WoodenFishPreview).release()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop(owner: LifecycleOwner) {
                    if (isAutoClick(this@WoodenFishPreview)) {
                        pauseTapping(this@WoodenFishPreview)
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // resumeAutoTap stops before starting, so a resume after a stop that never
                    // paused still leaves one started timer.
                    if (isAutoClick(this@WoodenFishPreview)) {
                        resumeTapping(this@WoodenFishPreview)
                    }
                }
            }

            context.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * For example, with clickCount at 4 a tap runs both animations, sets it to 5 and rewrites the
     * label with 5.
     */
    private fun onTap() {
        animateTextFish()
        animateFish()
        clickCount++
        updateClickCount()
    }

    private fun tickAutoTap() {
        onTap()
    }

    private fun playSound() {
        woodenFishPlayer.playSound(context, currentSound)
        onTap()
    }

    private fun animateFish() {
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_scale
        )
        flWoodenFish.startAnimation(anim)
    }
    private fun animateTextFish() {
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_text
        )
        flWoodenFishText.startAnimation(anim)
    }

    private fun updateClickCount() {
        tvTodayClick.text = StringCrypto.decrypt("") + clickCount + ""
    }

    fun setText(text: String) {
        this.text = text
        tvWoodenFishText.text = text
    }

    private fun pauseAutoTap() {
        autoTapTimer.stop()
    }

    /**
     * Calling stop before start means every start begins from a stopped timer, whatever state
     * setAutoClick or ON_RESUME finds it in.
     */
    private fun resumeAutoTap() {
        pauseAutoTap()
        autoTapTimer.start()
    }

    /**
     * Auto mode removes the background listener so manual taps cannot add to the timed ones.
     * Manual mode installs the listener that plays sound.
     */
    fun setAutoClick(auto: Boolean) {
        if (auto) {
            resumeAutoTap()
            ivBg.setOnClickListener(null)
        } else {
            pauseAutoTap()
            ivBg.setOnClickListener { handleBgClick(this@WoodenFishPreview, it) }
        }
        autoClick = auto
    }

    /**
     * Unknown names are ignored. The return inside let leaves setSound, so choosing the current
     * sound again neither previews nor reassigns it. applyConfig passes play as false so config
     * changes stay silent.
     */
    fun setSound(soundName: String, play: Boolean = true) {
        WoodenFishSound.values().firstOrNull {
            it.soundName == soundName
        }?.let { sound ->
            if (sound == currentSound) return

            if (play) woodenFishPlayer.playSound(context, sound)

            currentSound = sound
        }
    }

    /**
     * Static forwarders that take the view as receiver, letting listeners and the timer callback
     * reach private members.
     */
    companion object {
        private fun onTimerTick(receiver: WoodenFishPreview) {
            receiver.tickAutoTap()
        }

        private fun getPlayerOf(receiver: WoodenFishPreview): WoodenFishPlayer {
            return receiver.woodenFishPlayer
        }

        private fun resumeTapping(receiver: WoodenFishPreview) {
            receiver.resumeAutoTap()
        }

        private fun pauseTapping(receiver: WoodenFishPreview) {
            receiver.pauseAutoTap()
        }

        private fun openDetail(context: Context, receiver: WoodenFishPreview, it: View) {
            // An empty widget code is passed when the launcher reports no current widget.
            val widgetCode = WidgetDetailAct.launcher.currentWidget()?.widgetCode ?: ""
            WoodenFishTappingAct.launcher.launch(
                context,
                widgetCode,
                receiver.currentSound.soundName,
                receiver.text
            )
        }

        private fun isAutoClick(receiver: WoodenFishPreview): Boolean {
            return receiver.autoClick
        }

        private fun handleBgClick(receiver: WoodenFishPreview, it: View) {
            receiver.playSound()
        }
    }

    /**
     * oldConfig supplies only the fallback colors. setAutoClick runs on every call, so an
     * already-running timer is restarted.
     */
    fun applyConfig(newConfig: WoodenFishConfig, oldConfig: WoodenFishConfig) {
        applyTextColors(newConfig.textColor, oldConfig.textColor)
        applyBackgroundColors(newConfig.backgroundColor, oldConfig.backgroundColor)

        updateClickCount()

        setAutoClick(newConfig.autoClick.auto)
        setSound(newConfig.sound.soundName, false)
    }

    /**
     * Both text views get the same color, and each fallback sets default.color.
     */
    fun applyTextColors(newValue: ColorBean, default: ColorBean) {
        ColorUpdater.applyColor(tvWoodenFishText, newValue) {
            tvWoodenFishText.setTextColor(default.color)
        }

        ColorUpdater.applyColor(tvTodayClick, newValue) {
            tvTodayClick.setTextColor(default.color)
        }
    }

    fun applyBackgroundColors(newValue: BackgroundColorChoose, default: BackgroundColorChoose) {
        BackgroundColorHelper.applyBackground(context, ivBg, newValue) {
            // Color.parseColor throws IllegalArgumentException if default.color is not a parsable
            // color string.
            ivBg.setBackgroundColor(Color.parseColor(default.color))
        }
    }

    /**
     * Hits are served from viewCache. A null lookup is not stored, so a missing id is searched
     * again on each call.
     */
    open fun getCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { view ->
            viewCache[viewId] = view
        }
    }

    /**
     * Call this after the child views are replaced, or getCachedView keeps returning the old
     * views.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }


}
