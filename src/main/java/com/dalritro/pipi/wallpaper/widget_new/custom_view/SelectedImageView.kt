/*
 * An image view that draws a black rounded-rectangle outline over its content while it is
 * selected. The outline path is rebuilt in onSizeChanged with an 8dp corner radius. Unlike
 * QuickStartAppBar, it does not clip the canvas, so the image itself keeps square corners.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize

class  SelectedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val clipPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK // 默认黑色
        style = Paint.Style.STROKE
        strokeWidth = context.getPixelSize(R.dimen.pipi_dp_4).toFloat() // 描边宽度，根据需要调整
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(isSelected){
            // The stroke is centered on the view's edge, so half of its 4dp width falls outside
            // the view's bounds.
            canvas?.drawPath(clipPath, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The 8dp radius is read from resources on each size change rather than stored.
        clipPath.addRoundRect(RectF(0f, 0f, w*1.0f, h*1.0f),
            context.getPixelSize(R.dimen.pipi_dp_8).toFloat(),
            context.getPixelSize(R.dimen.pipi_dp_8).toFloat(),
            Path.Direction.CW)
    }

    // 缓存列表
    val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * 查找缓存的自定义视图
     * @param viewId 视图ID
     * @return 视图实例或null
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // On a plain view, findViewById only matches the view itself, so the cache can hold at
        // most this one entry.
        var view = cachedViews[viewId]
        if (view == null) {
            //查找view并进行缓存
            view = findViewById(viewId)
            if (view != null) {
                cachedViews[viewId] = view
            }
        }
        return view
    }

    /**
     * 清除缓存的View
     */
    fun clearViewCache() {
        cachedViews.clear()
    }
}
