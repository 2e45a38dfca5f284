/*
 * A horizontal slider whose progress is a fraction from 0 to 1. onSizeChanged lays a straight
 * track across the vertical center, inset by half the thumb size at each end, and PathMeasure
 * gives its length. onDraw paints the full track, then the leading segment cut to progress, then
 * the thumb, and finally reports floor(progress × 100) to the callback. A drag must start inside
 * the thumb rectangle saved by the last draw, and it moves progress by the finger's horizontal
 * travel.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringCrypto

/**
 * 拖动进度条
 */
class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //控件高度
    private val defaultHeight = ConvertUtils.dp2px(16f).toFloat()

    // 轨道画笔
    private lateinit var trackPaint: Paint

    // 轨道的宽度
    private val trackStrokeWidth = ConvertUtils.dp2px(4f).toFloat()

    // 轨道路径
    private lateinit var trackPath: Path

    // 选中的路径
    private lateinit var segmentPath: Path

    // 用于计算路径
    private lateinit var pathMeasure: PathMeasure

    // 拖动按钮的大小
    private val thumbRadius = 10f

    // 拖动按钮背景画笔颜色
    private val thumbColor = Color.parseColor(StringCrypto.decrypt(""))

    // 拖动按钮内部画笔颜色
    private val innerColor = Color.WHITE

    // 轨道颜色
    private val trackColor = Color.parseColor(StringCrypto.decrypt(""))

    //进度条颜色
    private val progressColor = Color.parseColor(StringCrypto.decrypt(""))

    //拖动的背景
    private lateinit var thumbPaint: Paint

    //拖动内部画笔
    private lateinit var thumbInnerPaint: Paint

    // 拖动范围
    private var thumbRect: RectF? = null

    //是否拖动
    private var dragging = false
    /**
     * Holds the x of the previous touch event during a drag. It moves forward on every move, so
     * each step uses only the new travel.
     */
    private var touchDownX = 0f
    /**
     * The setter does not clamp; only drags keep the value within 0 to 1. Every assignment
     * redraws, and so fires the callback.
     */
    var progress = 0.5f
        set(value) {
            field = value
            invalidate()
        }

    //文本画笔
    private lateinit var textPaint: Paint

    private lateinit var fontMetrics: Paint.FontMetricsInt
    private val textSize = 30f
    private val textColor = Color.WHITE
    private val minThumbSize = 10f
    private val maxThumbSize = 20f
    private val label = StringCrypto.decrypt("")


    init {
        initPaints()
    }

    private fun initPaints(){
        setLayerType(LAYER_TYPE_SOFTWARE,null)

        // 初始化轨道
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = trackStrokeWidth
        }

        // 初始化拖动按钮
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }

        //拖动按钮内部画笔
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = innerColor
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
        }
        fontMetrics = textPaint.fontMetricsInt

        // 初始化选中路径
        trackPath = Path()
        segmentPath = Path()
        pathMeasure = PathMeasure()
    }

    /**
     * 绘制拖动按钮
     */
    private fun drawThumb(canvas: Canvas) {

        // 根据当前的 progress，计算出对应的路径长度
        val thumbX = progress * pathMeasure.length + defaultHeight / 2
        // The track starts at defaultHeight / 2, so that offset is added to the distance along it.
        // For example, with defaultHeight 48 px and width 1048 px the track runs from 24 to 1024
        // (length 1000). Progress 0.5 then puts the center at 524 and the rect at 500..548.
        val left = thumbX - defaultHeight/2
        val top = height / 2f - defaultHeight/2
        val right = thumbX + defaultHeight/2
        val bottom = height / 2f + defaultHeight/2
        // Kept for hit-testing in onTouchEvent; it stays null until the first draw, so touches
        // before then cannot start a drag.
        this.thumbRect = RectF(left, top, right, bottom)
        thumbRect?.let {
            canvas.drawCircle(it.centerX(), it.centerY(), defaultHeight / 2, thumbPaint)
            // A second circle, 4 dp smaller in radius, is painted over the first, leaving a ring
            // of thumbColor around an inner disc.
            canvas.drawCircle(
                it.centerX(),
                it.centerY(),
                defaultHeight / 2 - ConvertUtils.dp2px(4f),
                thumbInnerPaint
            )
        }

    }

    /**
     * 拦截触摸事件，处理滑动与父容器之间的冲突
     *
     * @param event 触摸事件
     * @return 父类的分发结果
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Requested on every dispatched event, not only while dragging, so touches anywhere on the
        // view are kept from the parent.
        parent.requestDisallowInterceptTouchEvent(true) // 确保父容器不拦截触摸事件
        return super.dispatchTouchEvent(event) // 继续传播事件
    }

    /**
     * 绘制背景轨道和进度条
     * @param canvas Canvas
     */
    private fun drawTrack(canvas: Canvas) {
        // getSegment adds to the destination path, so the path is cleared first; otherwise old
        // segments would pile up.
        segmentPath.reset()
        trackPaint.color = trackColor
        canvas.drawPath(trackPath, trackPaint)
        val segmentLength = pathMeasure.length * progress
        pathMeasure.getSegment(0f, segmentLength, segmentPath, true)
        trackPaint.color = progressColor
        canvas.drawPath(segmentPath, trackPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景轨道
        drawTrack(canvas)
        // 绘制拖动按钮
        drawThumb(canvas)
        // 回调进度
        notifyProgress(canvas)
    }

    /**
     * 通知progress
     * @param canvas Canvas
     */
    private fun notifyProgress(canvas: Canvas){
        // Floors to an integer percent, so 0.999 reports 99 and only exactly 1.0 reports 100. It
        // runs on each draw, so the callback can receive the same value repeatedly.
        val publicProgress = Math.floor((100 * progress).toDouble()).toInt()
        progressCallback?.onProgressChanged(publicProgress)
    }

    /**
     * @param widthMeasureSpec Int
     */
    private fun measureWidth(widthMeasureSpec: Int):Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        return if (mode == MeasureSpec.EXACTLY) {
            width
        } else {
            // Without an exact width the view asks for at most 200 px, or less when the parent
            // offers less.
            Math.min(width, 200)
        }
    }

    /**
     * @param heightMeasureSpec Int
     */
    private fun measureHeight(heightMeasureSpec: Int):Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        return if (mode == MeasureSpec.EXACTLY) {
            height
        } else {
            defaultHeight.toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width = measureWidth(widthMeasureSpec)

        val height = measureHeight(heightMeasureSpec)

        //必须要执行，否则报错
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 初始化轨道路径
        trackPath.apply {
            reset()
            // Insetting by half the thumb diameter keeps the thumb circle inside the view at
            // progress 0 and 1.
            moveTo(defaultHeight / 2, h / 2f)
            lineTo(w - defaultHeight / 2, h / 2f)
        }
        // The length becomes w - defaultHeight, and it scales every progress-to-pixel conversion
        // in drawing and dragging.
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 处理触摸事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                thumbRect?.let {
                    // A press outside the thumb leaves dragging false, so the method returns false
                    // and the rest of the gesture is not delivered here.
                    if (it.contains(event.x, event.y)) {
                        touchDownX = event.x
                        dragging = true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {

                if (dragging) {
                    val dx = event.x - touchDownX
                    var newThumbX = progress * pathMeasure.length + dx
                    // The position is measured from the track start and clamped to [0, length].
                    // With length 1000, progress 0.5 and dx 30, it becomes 530, so progress
                    // becomes 0.53.
                    newThumbX = if (newThumbX < 0) 0f else if (newThumbX > pathMeasure.length) pathMeasure.length else newThumbX
                    progress = newThumbX / pathMeasure.length
                    invalidate()
                    touchDownX = event.x
                }
            }
            MotionEvent.ACTION_UP -> dragging = false
        }
        return dragging
    }
    private var progressCallback:ProgressCallback?=null
    /**
     * Holds one callback; a later call replaces the earlier one.
     */
    fun setProgressCallBack(callback: ProgressCallback){
        progressCallback = callback
    }

    fun interface ProgressCallback{
        fun onProgressChanged(progress:Int)
    }

    var viewCache: MutableMap<Int,View> = mutableMapOf()

    fun clearViewCache(){
        viewCache.clear()
    }

    /**
     * Works like the cache in CaseNumberTextView: a hit returns the stored view, and a miss
     * queries findViewById and keeps a non-null result.
     */
    fun findViewCached(id:Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
