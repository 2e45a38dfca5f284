/*
 * Shows a Lottie pet inside a RelativeLayout that the user can drag. It implements PetDisplay so a
 * PetWalker can read its bounds, size and position and move it through moveTo. Touch down cancels
 * the walker's animator and records the pointer. Each move shifts x and y by the raw pointer
 * delta, clamped horizontally to the screen and vertically between PetManager's top margin and the
 * bottom margin plus navigation height. Touch up asks the walker to walk again. The parent size is
 * read in a posted task, so the view must have a parent by then.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetDisplay
import unnamed.PetManager
import unnamed.PetWalker
import unnamed.StringCrypto

/**
 * 可拖动的宠物视图
 */
class PetView4Act @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), PetDisplay {

    var parentWidth = 0
    var parentHeight = 0
    private var bean: PetBean? = null
    private var lastRawX = 0F
    private var lastRawY = 0F
    var recordDownTime = 0L
    /**
     * Built during property initialization with this view, before the init block inflates the
     * layout.
     */
    var petAnimHelper = PetWalker(this)

    lateinit var lottieAnimationView: LottieAnimationView

    init {
        setBackgroundColor(Color.TRANSPARENT)

        LayoutInflater.from(context)
            .inflate(R.layout.layout_pet_view_window, this)

        lottieAnimationView = findViewById(R.id.lottiePet)


        // Posted so that it runs after layout. If the view has no parent by then, updateParentSize
        // throws.
        post {
            updateParentSize(this)
        }

    }

    /**
     * Looks up the child again on each call. It uses the same id as lottieAnimationView.
     */
    override fun getLottieView(): LottieAnimationView {
        return findViewById(R.id.lottiePet)
    }

    /**
     * Stays 0 until the posted updateParentSize runs. Walker borders come from the parent, while
     * drag limits come from the screen size.
     */
    override fun getBorderWidth() = parentWidth

    override fun getBorderHeight() = parentHeight

    override fun getPetWidth() = measuredWidth

    override fun getPetHeight() = measuredHeight

    override fun getCurX() = x.toInt()

    override fun getCurY() = y.toInt()

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                val newRawX = event.rawX
                val newRawY = event.rawY
                // Uses raw screen coordinates, which do not shift as the view moves. For example,
                // a last rawX of 100 and a new rawX of 112 give dx 12.
                val dx = newRawX - lastRawX
                val dy = newRawY - lastRawY
                lastRawX = newRawX
                lastRawY = newRawY

                // 更新控件的位置
                var newX = x.toInt() + dx.toInt()
                // The fraction dropped by toInt on each event is lost, not carried into the next
                // move.
                var newY = y.toInt() + dy.toInt()

                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()

                // Example: with a screen width of 1080 and w of 200, newX is kept within 0 to 880,
                // so -5 becomes 0 and 900 becomes 880.
                val w = measuredWidth

                if (newX < 0) {
                    newX = 0
                } else if (newX > screenWidth - w) {
                    newX = screenWidth - w
                }

                val topMargin = PetManager.dimens.topMargin
                if (newY < topMargin) {
                    newY = topMargin
                } else if (newY > screenHeight - PetManager.dimens.bottomMargin - PetManager.dimens.navigationHeight) {
                    newY = screenHeight - PetManager.dimens.bottomMargin - PetManager.dimens.navigationHeight
                }

                x = newX.toFloat()
                y = newY.toFloat()
            }

            MotionEvent.ACTION_DOWN -> {
                // Stops any running walk so the animation does not move the view during the drag.
                petAnimHelper.animator?.cancel()
                recordDownTime = System.currentTimeMillis()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                petAnimHelper.walkDown()
            }
        }
        // Claims every event, so the rest of the gesture keeps arriving here.
        return true
    }

    /**
     * Returns an empty key until bindBean has set a bean.
     */
    override fun buildAnimationKey(lottie: PetAnimLottie): String {
        return this.bean?.let {
            val path = PetManager.getPetDir(it) + PetManager.getAnimName(lottie)
            if (path != null) {
                path
            } else ""
        } ?: ""
    }

    /**
     * Reads the parent's measured size into this view's border fields.
     */
    private fun updateParentSize(it: PetView4Act) {
        it.parent?.apply {
            val parentV = this as ViewGroup
            it.parentWidth = parentV.measuredWidth
            it.parentHeight = parentV.measuredHeight
        } ?: throw NullPointerException(StringCrypto.decrypt(""))
    }

    /**
     * Binding starts a walk right away.
     */
    fun bindBean(bean: PetBean) {
        this.bean = bean
        petAnimHelper.walkDown()
    }

    /**
     * Applies the position as given, without the clamping used for drags.
     */
    override fun moveTo(newX: Int, newY: Int) {
        x = newX.toFloat()
        y = newY.toFloat()
    }
}
