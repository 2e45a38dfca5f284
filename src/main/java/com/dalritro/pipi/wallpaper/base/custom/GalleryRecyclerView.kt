/*
 * Draws a gallery-style list where each child is scaled about its middle according to how near its
 * left edge is to the centered position, and keeps a per-id cache of looked-up views. Scaling runs
 * in drawChild on every frame, so each child's scale follows its latest position. When the list is
 * no wider than a child, its scale is left untouched.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.StringCrypto

class GalleryRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 定义缩放的最小值以保持中心效果
    private val minScale = 0.5f

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // 子视图内容区域的宽高
        var childWidth: Int = child.width - child.paddingLeft - child.paddingRight;
        var childHeight: Int = child.height - child.paddingTop - child.paddingBottom;

        val rvWidth = width;// rv的宽度
        if (rvWidth <= child.width) {// rv不比子视图宽时不缩放
            return super.drawChild(canvas, child, drawingTime)
        }
        // 子视图居中时的左边位置
        val rvCenter = (rvWidth - childWidth) / 2;
        val childLeft: Int = child.left//child的左边
        Log.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + child.hashCode() + StringCrypto.decrypt("") + childLeft);
        //和居中位置的差距值
        val difValue = Math.abs(childLeft - rvCenter);

        // 子视图越靠近中间，比例越大
        val percent: Float = 1f * if (childLeft <= rvCenter) {
            (childLeft + childWidth)
        } else {
            (rvWidth - childLeft)
        } / (rvWidth + childWidth)
        val scale = minScale + (1f - minScale) * 2 * percent
        // 根据和中心的距离缩放子视图
        child.pivotX = (childWidth / 2).toFloat()
        child.pivotY = (childHeight / 2).toFloat()
        child.scaleX = scale
        child.scaleY = scale

        // 继续正常渲染子视图
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * Entries stay until clearViewCache is called, so a removed or replaced view is still returned
     * for its id.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache(){
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // A null result is not stored, so missing ids are searched again on every call.
            if (null != view) viewCache[id] = view
        }
        return view
    }
}
