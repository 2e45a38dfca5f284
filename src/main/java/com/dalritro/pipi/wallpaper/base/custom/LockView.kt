/*
 * Shows a lock-screen layout whose content the user drags upward and which either dismisses itself
 * or springs back when the finger lifts. Moves during a drag call scrollTo directly. The release
 * animations go through a Scroller that computeScroll advances frame by frame. After a dismiss the
 * view turns off its own touch handling and reports to dismissCallback. The wallpaper image is
 * loaded into the imgBg view of the inflated layout, and views looked up by ID are kept in a
 * cache.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.ImageLoader3
import unnamed.ResultCallback2
import unnamed.StringCrypto

class LockView @JvmOverloads constructor(context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    
    /**
     * Lazy, so the Scroller is created only on the first release animation.
     */
    private val mScroller by lazy { Scroller(context) }

    private var downY = 0f
    private var viewHeight = 0
    /**
     * Pixels of upward scroll the user must pass before release counts as a dismiss.
     */
    private var dismissThreshold = 350
    private var lastY = 0f
    /**
     * Set to false once a dismiss starts; nothing in this class sets it back to true.
     */
    private var interactive = true
    
    var dismissCallback: ResultCallback2<Int>? = null

    init {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.layout_lock_view, this, false)
        addView(layout)
    }

    
    /**
     * Turns a target position into a delta from the current scroll. For example, with scrollY 400
     * and target y 1920, the animation runs dy = 1520.
     */
    private fun smoothScrollTo(x: Int, y: Int) {
        val sX = scrollX
        val sY = scrollY
        val dx: Int = x - sX
        val dy: Int = y - sY
        startScrollAnimation(dx, dy)
    }

    private fun startScrollAnimation(dx: Int, dy: Int) {
        // Logs the starting scrollY and the delta before the animation begins.
        Tag.logMessage(StringCrypto.decrypt("KMlSaW5mg1kAHgDRrvmBNLJdcg8WAl6Xxqx9DmpesCdPq+dmTyhBMDo=") + this
                .scrollY + StringCrypto.decrypt("KMlSaW5mgVkAHgDRrvmBNLJdcg4VBlyGpu90CDdfvzE7nf95GhV9F+rWUld0fhbH7Y6i") + dy + " "
        )
        mScroller.startScroll(0, scrollY, dx, dy)
        // Triggers a redraw, which makes the framework call computeScroll and move the animation
        // forward.
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // computeScrollOffset returns false once the animation ends, which stops the redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the size from the height spec, not the measured height, as the distance to scroll
        // when dismissing.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // For example, a release at scrollY 400 passes the 350 threshold and dismisses,
                // while one at 200 snaps back to 0.
                if (this.scrollY > dismissThreshold) {
                    this.smoothScrollTo(0, viewHeight)
                    this.interactive = false
                    dismissCallback?.call(1)
                } else smoothScrollTo(0, 0)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                lastY = event.y
                val dy = lastY - downY
                // 上滑或已有偏移时跟随手指滚动
                if (dy < 0 || this.scrollY > 0) {
                    // Content follows the finger. With downY 1000 and y 700, dy is -300, so the
                    // scroll becomes 300.
                    scrollTo(0, -dy.toInt())
                }
            }
        }
        return true
    }
    
    fun setDismissListener(callback: ResultCallback2<Int>?) {
        dismissCallback = callback
    }
    
    fun setWallPaperBean(wallPaperBean: WallPaperBean) {
        val videoImg = wallPaperBean.videoImg
        // The cast requires R.id.imgBg to exist as an ImageView in the inflated layout.
        val imgBg = findCachedView(R.id.imgBg) as ImageView
        // Loads the image after the view's message queue is reached, not right away.
        imgBg.post(Runnable {
            ImageLoader3.with(context)
                .load(videoImg)
                .into(findCachedView(R.id.imgBg) as ImageView)
        })
    }
    
    /**
     * 视图缓存
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * 找到并返回指定 ID 的视图，并将其保存在缓存中。
     * @param id 视图的 ID
     * @return 找到的视图，如果未找到则为 null
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            cachedView
        } else {
            val view = findViewById<View>(id)
            // Only IDs that are found get cached, so a missing ID is looked up again on every
            // call.
            if (view != null) {
                viewCache[id] = view
            }
            view
        }
    }
    /**
     * 清除缓存的视图。
     */
    fun clearViewCache() {
        viewCache.clear()
    }

}
