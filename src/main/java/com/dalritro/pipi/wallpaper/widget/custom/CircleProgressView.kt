/*
 * Draws a progress ring in four parts: a full background circle, a clockwise arc from twelve
 * o'clock sized by progress, a filled dot at the arc's end and optional centered text. Each
 * constructor calls initAttributes, which reads the colors, stroke width and bold flag from styled
 * attributes. Setting progress or text triggers a redraw.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

class CircleProgressView : FrameLayout {
    private var paint: Paint? = null
    private var strokeWidth = 0
    private var backgroundColor = 0
    private var progressColor = 0
    private var sweepAngle = 0 // 360进度
    /**
     * Caps the value at MAX_PROGRESS and turns it into degrees with integer math, e.g. 25 gives 90
     * degrees, and 150 is stored as 100 with a full circle.
     */
    var progress = 0
        set(p) {
            if (p > MAX_PROGRESS) {
                field = MAX_PROGRESS
                sweepAngle = 360
            } else {
                field = p
                sweepAngle = p * 360 / MAX_PROGRESS
            }
            invalidate()
        }
    private var textSize = 0f
    private var textColor = 0
    var text: String? = null
        set(mText) {
            field = mText
            invalidate()
        }
    private var isBold = false
    private var extraValue = 0
    private var fillColor = 0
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        initAttributes(attrs)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The vertical center is also width/2, so the ring fits a view as tall as it is wide. The
        // radius is pulled in by half the stroke so the stroke stays inside the bounds.
        val centerX = width / 2
        val radius = centerX - strokeWidth / 2

        paint!!.color = backgroundColor
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        canvas.drawCircle(centerX.toFloat(), centerX.toFloat(), radius.toFloat(), paint!!)

        paint!!.color = progressColor
        val oval =
            RectF((centerX - radius).toFloat(), (centerX - radius).toFloat(), (centerX + radius).toFloat(), (centerX + radius).toFloat()) // 用于定义的圆弧的形状和大小的界限

        // A start angle of -90 begins the arc at twelve o'clock, and it runs clockwise for
        // sweepAngle degrees.
        canvas.drawArc(oval, -90f, sweepAngle.toFloat(), false, paint!!) // 根据进度画圆弧

        // 画小圆点
        canvas.save()
        paint!!.style = Paint.Style.FILL
        canvas.translate(centerX.toFloat(), centerX.toFloat())
        // Rotating by sweepAngle-90 and then moving out by the radius puts the dot on the arc's
        // end, e.g. a sweep of 90 means no rotation and a dot at three o'clock.
        canvas.rotate((sweepAngle - 90).toFloat())
        canvas.translate(radius.toFloat(), 0f)

        canvas.drawCircle(0f, 0f, strokeWidth / 2f, paint!!)
        // Restoring undoes the rotation so the text is drawn upright around the center.
        canvas.restore()

        // 中间的文字
        canvas.translate(centerX.toFloat(), centerX.toFloat())
        // The FILL style set for the dot carries over to the text, and the next onDraw sets STROKE
        // again.
        paint!!.strokeWidth = 0f
        paint!!.color = textColor
        if (isBold) {
            paint!!.typeface = Typeface.DEFAULT_BOLD
        }
        if (!TextUtils.isEmpty(text)) {
            // The font shrinks as the text grows, e.g. a radius of 60 and 3 characters give 20 px.
            textSize = radius / text!!.length.toFloat()
            paint!!.textSize = textSize
            val textWidth: Float = paint!!.measureText(text)
            // Starting half the measured width to the left centers the text horizontally, and a
            // baseline at half the text size roughly centers it vertically.
            canvas.drawText((text)!!, -textWidth / 2, textSize / 2, paint!!) // 居中文本
        }
    }

    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        backgroundColor = a.getColor(
            2,
            Color.parseColor(StringCrypto.decrypt(""))
        )
        fillColor = a.getColor(0, resources.getColor(R.color.blue))
        progressColor = a.getColor(
            3,
            Color.parseColor(StringCrypto.decrypt(""))
        )
        isBold = a.getBoolean(4, false)
        textColor = a.getColor(5, Color.BLACK)
        // Falls back to 4dp converted to pixels.
        strokeWidth = a.getDimensionPixelOffset(
            1,
            ConvertUtils.dp2px(4f)
        )
        a.recycle()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null hits are cached, so an id that is not found is searched again on each call.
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

    companion object {
        private const val MAX_PROGRESS = 100
    }

}
