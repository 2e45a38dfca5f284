/*
 * Shows one pet in a system overlay window and animates its vertical position. The params object
 * is shared: the animator writes y into it and pushes it to the window manager on every frame. The
 * view's parent tells whether it is attached, so walkDown and stopWalk may be called repeatedly
 * and in either order without adding or removing the view twice.
 */
package com.dalritro.pipi.wallpaper.pet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ScreenUtils
import unnamed.PetManager
import java.io.FileInputStream
import kotlin.math.abs
import kotlin.random.Random

/**
 * A desktop pet over other apps: its Lottie view in an overlay window. [walkDown] puts it on the screen and walks it
 * down to the bottom edge; [stopWalk] stops it and takes it off the screen; a tap opens the pet menu.
 */
class PetView4Float(context: Context, val pet: PetBean) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val lottieView = LottieAnimationView(context).apply {
        repeatCount = LottieDrawable.INFINITE
        // The tap does something only when both binderRef and the object it refers to are
        // non-null; otherwise it is ignored.
        setOnClickListener { PetManager.binderRef?.get()?.showDialog(pet) }
    }
    private val params = WindowManager.LayoutParams().apply {
        // Uses the overlay window type from API 26 (O) on, and the older phone type below it.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // Not focusable, so key input and focus stay with the app underneath.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        format = PixelFormat.RGBA_8888
        gravity = Gravity.START or Gravity.TOP
        width = PetManager.dimens.petSize
        height = PetManager.dimens.petSize
        // Picks a random left edge in [0, screenWidth - petSize), for example 0..879 for a 1080 px
        // screen and a 200 px pet. maxOf keeps the bound at least 1, so nextInt never gets 0 or
        // less.
        x = Random.nextInt(maxOf(1, ScreenUtils.getScreenWidth() - width))
    }
    /**
     * Current walk animator; each walkDown replaces it and stopWalk cancels it.
     */
    private var animator: ValueAnimator? = null

    @get:JvmName("petBean")
    val petBean: PetBean
        get() = pet

    fun getBean() = pet

    fun getPetBean() = pet

    fun walkDown(): PetView4Float {
        // Adds the view only once; a second walkDown reuses the attached view.
        if (lottieView.parent == null) windowManager.addView(lottieView, params)
        val file = PetManager.getAnimFile(pet, PetAnimLottie.DOWN_ANIM)
        // If the animation file is missing, the pet still moves down, just without Lottie frames.
        if (file.exists()) {
            // The file's path serves as Lottie's cache key.
            lottieView.setAnimation(FileInputStream(file), file.absolutePath)
            lottieView.playAnimation()
        }
        // Target y leaves room for the pet and the navigation bar. For example, a 2340 px screen,
        // a 200 px pet and a 130 px bar give 2010.
        val bottom = ScreenUtils.getScreenHeight() - params.height - PetManager.dimens.navBarHeight
        animator?.cancel()
        animator = ValueAnimator.ofInt(params.y, bottom).apply {
            // 10 ms per pixel keeps the speed constant: y 0 to 2010 takes 20.1 s, and a pet
            // already at the bottom gets 0 ms.
            duration = abs(bottom - params.y) * 10L
            addUpdateListener {
                params.y = it.animatedValue as Int
                // Skips the layout update once the view has been removed from the window.
                if (lottieView.parent != null) windowManager.updateViewLayout(lottieView, params)
            }
            addListener(object : AnimatorListenerAdapter() {
                // Freezes the walking frames once the y animation ends.
                override fun onAnimationEnd(animation: Animator) = lottieView.pauseAnimation()
            })
            start()
        }
        return this
    }

    fun stopWalk() {
        // Cancels first, so no further frame writes into the window after removal.
        animator?.cancel()
        lottieView.cancelAnimation()
        if (lottieView.parent != null) windowManager.removeView(lottieView)
    }
}
