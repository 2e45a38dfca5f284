/*
 * Draws a charge meter of ten vertical bars. All ten are painted in the background color, then the
 * first progress bars are painted over them in the progress color. Every constructor stores the
 * context and then calls initAttributes, which reads both colors from styled attributes. Setting
 * progress scales the value and redraws, and the view cache keeps findViewById results for child
 * views.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

class ChargeProgressView : FrameLayout {
    private var paint: Paint? = null
    /**
     * Takes a 0-100 value and stores the number of lit bars by integer division, e.g. 57 becomes
     * 5.
     */
    var progress = 0
        set(p) {
            field = p / 10
            invalidate()
        }
    private var backgroundColor = 0
    private var progressColor = 0
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var context: Context

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        this.context = context
        initAttributes(attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        initAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ten bars plus nine gaps of a third of a bar add up to 13 bar widths, so a width of 130
        // gives 10 px bars, bar 1 spans 13.33 to 23.33 and bar 9 ends at 130.
        val spacing = width / 13f
        val lineWidth = spacing / 3
        paint!!.color = backgroundColor
        paint!!.isAntiAlias = true
        for (i in 0..9) {
            canvas.drawRect(
                lineWidth * i + i * spacing,
                0f,
                (i + 1) * spacing + lineWidth * i,
                height.toFloat(),
                paint!!
            )
        }
        paint!!.color = progressColor
        for (i in 0 until progress) {
            canvas.drawRect(
                lineWidth * i + i * spacing,
                0f,
                (i + 1) * spacing + lineWidth * i,
                height.toFloat(),
                paint!!
            )
        }
    }

    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        // FrameLayout skips onDraw by default, so without this no bar would be painted.
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChargeProgressView)
        backgroundColor = a.getColor(0, Color.parseColor(StringCrypto.decrypt("")))
        progressColor = a.getColor(1, Color.parseColor(StringCrypto.decrypt("")))
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are cached, so an id that is not found is looked up again on each
     * call.
     */
    fun findCachedViewById(viewId: Int): View? {
        val map = viewCache
        var view = map[viewId]
        if (view == null) {
            view = this.findViewById(viewId)
            if (view != null) {
                map[viewId] = view
            }
        }
        return view
    }

}
