/*
 * Lays out its children at a fixed design size, then scales the drawing to fill its own bounds and
 * maps touches back by the same factors. The design size comes from forcedWidgetSize or, when that
 * is null, from WidgetSizeHelper using category. onMeasure and onLayout give children exactly that
 * size while the view itself keeps the size its parent gave it. dispatchDraw works out scaleX and
 * scaleY on each frame, and dispatchTouchEvent reuses the values from the last draw.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import unnamed.StringCrypto
import unnamed.WidgetSizeHelper

/**
 * 用于 部件 根据控件大小 缩放显示
 * 需要提前设置好 部件尺寸 (category)
 */
class WidgetScaleLayout : FrameLayout {
    private var category: String = StringCrypto.decrypt("")

    /**
     * When non-null, this overrides the category lookup; setCategory sets it back to null so that
     * only one source applies at a time.
     */
    private var forcedWidgetSize: IntArray? = null

    /**
     * The ratio of the view's own size to the design size, written in dispatchDraw; it starts at 1
     * so that touches before the first draw pass through unscaled.
     */
    private var scaleX = 1f
    private var scaleY = 1f
    private var forceInterceptTouchEvent = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle)

    fun setCategory(category: String) {
        this.category = category
        this.forcedWidgetSize = null
    }

    fun setForceInterceptTouchEvent(force: Boolean) {
        forceInterceptTouchEvent = force
    }

    /**
     * 强制使用传入的部件尺寸，不再按 category 取尺寸
     */
    fun setForceWidgetSize(widgetSize: IntArray) {
        this.category = StringCrypto.decrypt("")
        this.forcedWidgetSize = widgetSize
    }

    /**
     * Callers read index 0 as the width and index 1 as the height, so the array needs at least two
     * entries; a zero entry would make the scale in dispatchDraw infinite.
     */
    private fun getWidgetSize(): IntArray {
        return forcedWidgetSize ?: WidgetSizeHelper.getDimenSizesOrDefault(context, category)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (forceInterceptTouchEvent) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val event = ev ?: return false
        // When forced, no child receives the event and it is reported as unhandled.
        if (forceInterceptTouchEvent) {
            return false
        }
        // Dispatches a copy so that the caller's event keeps its own coordinates; the copy is
        // recycled once dispatch returns.
        val touchedEvent = MotionEvent.obtain(event)
        // For example, a view 300 px wide with a design width of 150 has scaleX = 2, so a touch at
        // x=200 reaches the children at x=100.
        val x = event.x / scaleX
        val y = event.y / scaleY
        touchedEvent.setLocation(x, y)
        val result = super.dispatchTouchEvent(touchedEvent)
        touchedEvent.recycle()
        return result
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val targetWidgetSize = getWidgetSize()
        canvas ?: return
        scaleX = width * 1.0f / targetWidgetSize[0]
        scaleY = height * 1.0f / targetWidgetSize[1]
        canvas.save()
        canvas.scale(scaleX, scaleY)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val targetWidgetSize = getWidgetSize()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Children are measured at exactly the design size, whatever space is available;
        // setMeasuredDimension afterwards reports the size the parent gave, so the view still
        // fills its slot.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(targetWidgetSize[0], MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(targetWidgetSize[1], MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val targetWidgetSize = getWidgetSize()
        // Children are placed in a box of design size anchored at the top-left; fitting that box
        // to the visible bounds comes only from the canvas scale.
        super.onLayout(
            changed,
            left,
            top,
            left + targetWidgetSize[0],
            top + targetWidgetSize[1]
        )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisibilityListener?.onWindowVisibilityChanged(visibility)
    }

    private var windowVisibilityListener: OnWindowVisibilityChangedListener? = null

    interface OnWindowVisibilityChangedListener {
        fun onWindowVisibilityChanged(visibility: Int)
    }

    var onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener?
        get() = windowVisibilityListener
        set(value) {
            windowVisibilityListener = value
        }

    val viewCache: MutableMap<Int, View> = mutableMapOf() //控件缓存，

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A found view is stored under its id; a missing view returns null through the non-local
     * return and is not cached, so later calls search again.
     */
    fun findCachedViewById(@IdRes id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }
}
