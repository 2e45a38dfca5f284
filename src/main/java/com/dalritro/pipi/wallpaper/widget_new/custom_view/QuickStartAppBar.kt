/*
 * A tile for a quick-start app, built from an inflated layout with a background image (ivBg) and
 * an icon (ivIcon), and clipped to a rounded rectangle. That rectangle is rebuilt on every size
 * change and is outlined in black while the tile is selected. cornerRadius and direction are read
 * from XML attributes, and direction can be changed later with the two setters. bindAppBean
 * chooses the background in priority order: a remote fileUrl, then one of the resource ids chosen
 * by direction, then a bitmap whose dominant color fills the background. The icon child is always
 * measured as a square sized at 60% of the parent's smaller side.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.palette.graphics.Palette

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

import unnamed.ImageLoadHelper

class  QuickStartAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val backgroundView: ImageView
    private val iconView: ImageView
    private var cornerRadius = 0 // 圆角半径
    private val clipPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK // 默认黑色
        style = Paint.Style.STROKE
        strokeWidth = context.getPixelSize(R.dimen.pipi_dp_4).toFloat() // 描边宽度，根据需要调整
    }
    var direction = 0
        private set
    private var bean : QuickStartAppBean? = null

    fun getQuickStartAppBean() : QuickStartAppBean?{
        return bean
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        backgroundView = findViewById(com.vellalia.kmbz.R.id.ivBg)
        iconView = findViewById(com.vellalia.kmbz.R.id.ivIcon)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.QuickStartAppBar)
            // Indices 0 and 1 select the first and second entries of the QuickStartAppBar
            // styleable array. When absent, the radius defaults to 0 (square corners) and
            // direction defaults to 0, the vertical resource.
            cornerRadius = ta.getDimensionPixelOffset(0, 0)
            direction = ta.getInt(1, 0)
            ta.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip is applied before the children draw, so both the background and the icon are
        // cut to the rounded corners.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if(isSelected){
            // The clip is still active here, and the stroke is centered on the path. Only the
            // inner half of the 4dp width stays visible.
            canvas?.drawPath(clipPath, strokePaint)
        }
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (child?.id == iconView.id) {
            // The sizes come from the parent's specs, not from the space left after margins.
            val maxWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
            val maxHeight = MeasureSpec.getSize(parentHeightMeasureSpec)

            // 设定宽高取较小边的60%，并强制为相同的宽高
            if (maxWidth > maxHeight) {
                // For example, a 200x100 spec gives targetSize 60, so the icon is measured at
                // exactly 60x60 whatever its own layout params say.
                val targetSize = (maxHeight * 0.60).toInt()
                val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
                val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, newWidthMeasureSpec, widthUsed, newHeightMeasureSpec, heightUsed)
            } else {
                val targetSize = (maxWidth * 0.60).toInt()
                val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
                val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, newWidthMeasureSpec, widthUsed, newHeightMeasureSpec, heightUsed)
            }
        } else {
            // Every other child, including the background, is measured normally.
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The path matches the new bounds exactly. Until the first size change it is empty.
        clipPath.addRoundRect(RectF(0f, 0f, w * 1.0f, h * 1.0f), cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
    }

    fun bindAppBean(appBean: QuickStartAppBean) {
        this.bean = appBean
        // A non-empty fileUrl takes priority over every other field. The icon is cleared because
        // the loaded image is expected to fill the tile.
        if (appBean.fileUrl.isNotEmpty()) {
            ImageLoadHelper.loadImageInto(appBean.fileUrl, backgroundView)
            iconView.setImageDrawable(null)
        } else if (appBean.resId != 0) {
            when(direction) {
                0 -> backgroundView.setImageResource(appBean.verticalResId)
                1 -> backgroundView.setImageResource(appBean.horizontalResId)
                else -> backgroundView.setImageResource(appBean.resId)
            }

            iconView.setImageDrawable(null)
        } else if (appBean.bitmap != null) {
            // Palette.generate runs on the calling thread. getDominantColor falls back to black
            // when no swatch is found.
            val palette = Palette.from(appBean.bitmap!!).generate()
            val dominantColor = palette.getDominantColor(Color.BLACK)
            backgroundView.setImageDrawable(ColorDrawable(dominantColor))
            iconView.setImageBitmap(appBean.bitmap)
        } else {
            // With no usable source, both images are cleared so nothing from a previously bound
            // bean stays visible.
            backgroundView.setImageDrawable(null)
            iconView.setImageDrawable(null)
        }
    }

    fun setDirectionHorizontal(){
        // Changing direction does not redraw the current bean. It takes effect on the next
        // bindAppBean call.
        direction = 1
    }
    fun setDirectionVertical(){
        direction = 0
    }

    // 缓存列表
    val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * 查找缓存的自定义视图
     * @param viewId 视图ID
     * @return 视图实例或null
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // Same lazy id-to-view cache as in the other custom views. Found views stay cached until
        // clearViewCache, and misses are looked up again each time.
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
