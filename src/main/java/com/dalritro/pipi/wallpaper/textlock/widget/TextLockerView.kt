/*
 * A ViewGroup that draws a grid of Cell objects from CellFactory and, depending on curMode, either
 * lets the user tap a cell to give it a single character or drag across cells to draw or check a
 * pattern. Touches go to onTouchInputText or onTouchDrawOrUnlock, and both fill hitIndexList
 * through addHitCells, which also sets each Cell.isHit, so the list and the flags must change
 * together. On release in DRAW_LINE or UNLOCK mode, PatternHelper validates the index list. Its
 * result can set the error flag, can switch to INPUT_TEXT, and is always forwarded to the state
 * listener. Drawing runs the line, cell and text renderers that initStyles builds. The cells are
 * created on the first draw.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.textlock.R
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import com.dalritro.pipi.wallpaper.textlock.utils.PatternHelper
import unnamed.Cell
import unnamed.CellTextRenderer
import unnamed.ColorStyle
import unnamed.DialogBuilder
import unnamed.HitCellRenderer
import unnamed.LinkedLineRenderer
import unnamed.LockViewDrawer
import unnamed.LockerDefaults
import kotlin.math.min

class TextLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Passed to the line, hit-cell and text renderers; set by a failed validation or
     * setErrorShown, and cleared by reset().
     */
    private var errorShown: Boolean = false
    /**
     * Last move position, handed to the linked-line renderer; zeroed on release in draw or unlock
     * mode and never updated in input mode.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    private var hitCount: Int = 0 // 点击过的点 总数

    /**
     * 格子矩阵
     */
    private lateinit var cells: List<Cell>

    /**
     * 已碰撞过的点的下标
     */
    private val hitIndexLazy = lazy { ArrayList<Int>() }
    /**
     * Holds hit cell indices in the order they were reached; an index is added only when its
     * cell's isHit is set, so no index repeats within one gesture.
     */
    private val hitIndexList: MutableList<Int> get() = hitIndexLazy.value

    private val patternHelper = PatternHelper()

    /**
     * initStyles overwrites these field defaults from attributes: auto-clean becomes true,
     * freezeDuration 1000 ms and enableSkip false unless the XML says otherwise.
     */
    var enableAutoClean = false

    /**
     * 连线后，清除连线和锁屏保峭的时间间隔
     */
    var freezeDuration: Int = 500
    var enableHapticFeedback: Boolean = false

    /**
     * 是否跳过X轴、Y轴中间的点；为 false 时会点亮中间的点。例如：1,3 之间的 2
     */
    var enableSkip: Boolean = true

    /**
     * 不同类型的点，有不同的绘制逻辑
     */
    var normalCellView: LockViewDrawer? = null
    var hitCellView: HitCellRenderer? = null
    var linkedLineView: LinkedLineRenderer? = null
    var cellTextView: CellTextRenderer? = null

    /**
     * 文字线的样式
     */
    private var textLockStyle = TextLockStyle.NORMAL.code

    /**
     * 当前手势锁的状态
     */
    var curMode: LockViewMode = LockViewMode.INPUT_TEXT
        /**
         * Outside code changes the mode only through setMode, which also clears hits and pattern
         * state; handleActionUp switches to INPUT_TEXT directly without that reset.
         */
        private set

    /**
     * 延迟后恢复可用并清除痕迹
     */
    private val hideRunnable: Runnable = Runnable { reenableAndReset(this) }

    /**
     * 手势状态的变化回调
     */
    private var lockViewStateChangeListener: (LockViewState) -> Unit = { }

    /**
     * Styles are read first so the renderers exist; clearing the list here also forces the lazy
     * hit list to be created.
     */
    init {
        initStyles(context, attrs, defStyleAttr)
        clearHitIndexList()
    }

    /**
     * Children are never positioned; all content is painted in dispatchDraw.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    /**
     * The line is drawn first so the cells cover its ends, and cell text is drawn last so it stays
     * on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        ensureCells()
        drawLinkedLine(canvas)
        drawCells(canvas)
        drawCellText(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Cancels a pending delayed reset so it does not run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * The smaller of the two raw measure-spec values is passed for both width and height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val squareSize = min(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(squareSize, squareSize)
    }

    /**
     * While auto-clean has disabled the view, touches fall through to the default handling; CLOSE
     * mode consumes nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return super.onTouchEvent(event) // 如果控件状态不可用，则不处理事件

        val handled: Boolean = when (curMode) {
            LockViewMode.INPUT_TEXT -> onTouchInputText(event)
            LockViewMode.DRAW_LINE -> onTouchDrawOrUnlock(event)
            LockViewMode.UNLOCK -> onTouchDrawOrUnlock(event)
            LockViewMode.CLOSE -> false
        }
        invalidate()
        return if (!handled) super.onTouchEvent(event) else true
    }

    fun setErrorShown(showError: Boolean) {
        this.errorShown = showError
        invalidate()
    }

    fun setLockViewStateChangeListener(stateListener: (LockViewState) -> Unit) {
        this.lockViewStateChangeListener = stateListener
    }

    /**
     * Clears hits and the helper's stored pattern so the new mode starts from nothing.
     */
    fun setMode(mode: LockViewMode) {
        this.curMode = mode
        resetHits()
        patternHelper.reset()
        invalidate()
    }

    /**
     * Clears the trace and the error colour but keeps the mode and the pattern helper's state.
     */
    fun reset() {
        resetHits()
        errorShown = false
        invalidate()
    }

    /**
     * Copies texts by position; an exception, for example when the cells are not yet created or
     * there are more texts than cells, is printed and swallowed, leaving earlier cells already
     * updated.
     */
    fun loadCellTexts() {
        try {
            val textList = CellFactory.textList // a Kotlin property: read it as one
            for (index in 0 until textList.size) {
                cells[index].text = textList.get(index)
            }
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every new gesture starts from an empty hit list.
     */
    private fun onActionDown(event: MotionEvent) {
        resetHits()
        addHitCells(event)
    }

    private fun onActionMove(event: MotionEvent) {
        addHitCells(event)

        touchX = event.x
        touchY = event.y

        val sizeNow = hitIndexList.size
        if (hitCount != sizeNow) {
            hitCount = sizeNow
        }
    }

    /**
     * A release with no hit cell does nothing; otherwise listeners hear CLICK_TEXT_CELL before the
     * dialog opens, and the hits stay until the dialog returns text or the next touch.
     */
    private fun onActionUp(event: MotionEvent) {
        if (hitIndexList.isEmpty()) {
            return
        } else {
            lockViewStateChangeListener(LockViewState.CLICK_TEXT_CELL)
            val builder: DialogBuilder.Builder = DialogBuilder.Builder(context).dismissOnTouchOutside(true)
            builder.asCustom(EditText4LockDialog(context) { text ->
                applyTextToFirstHit(text)
            }).show()
        }
    }

    private fun onTouchDownInput(event: MotionEvent) {
        resetHits()
        addHitCells(event)
    }

    /**
     * DOWN, MOVE and UP each add the cells under the pointer, so a pattern is the sequence of
     * cells crossed between press and release.
     */
    private fun onTouchDrawOrUnlock(event: MotionEvent): Boolean {
        var processed = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
                processed = true
            }

            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
                processed = true
            }

            MotionEvent.ACTION_UP -> {
                handleActionUp(event)
                processed = true
            }
        }
        invalidate()
        return if (processed) processed else super.onTouchEvent(event)
    }

    /**
     * Moves are consumed but ignored, so input mode keeps only the cell under the first touch.
     */
    private fun onInputMove(event: MotionEvent) {}

    private fun onTouchInputText(event: MotionEvent): Boolean {
        var processed = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDownInput(event)
                processed = true
            }

            MotionEvent.ACTION_MOVE -> {
                onInputMove(event)
                processed = true
            }

            MotionEvent.ACTION_UP -> {
                onActionUp(event)
                processed = true
            }
        }

        return processed
    }

    /**
     * The release point is added before validation so a cell reached only at lift-off still
     * counts.
     */
    private fun handleActionUp(event: MotionEvent) {
        addHitCells(event)

        // 重置触摸坐标
        touchX = 0f
        touchY = 0f
        when (curMode) {
            LockViewMode.DRAW_LINE -> {
                // The view reacts to the result first, such as turning on the error colour, and
                // the listener is told afterwards.
                patternHelper.validateForSetting(hitIndexList) {
                    when (it) {
                        LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                            curMode = LockViewMode.INPUT_TEXT
                        }

                        LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> setErrorShown(true)
                        else -> {}
                    }

                    lockViewStateChangeListener(it)
                }
            }

            LockViewMode.UNLOCK -> {
                patternHelper.validateForChecking(hitIndexList) {
                    when (it) {
                        LockViewState.ERROR_UNLOCK -> setErrorShown(true)
                        else -> {}
                    }
                    lockViewStateChangeListener(it)
                }
            }

            else -> {}
        }
        // An empty gesture leaves the view enabled; otherwise touches are blocked for
        // freezeDuration milliseconds.
        if (enableAutoClean && hitIndexList.size > 0) {
            freezeThenReset()
        }
    }

    private fun freezeThenReset() {
        this.isEnabled = false // 冻结
        // While disabled, onTouchEvent ignores input, so the finished trace stays visible until
        // hideRunnable runs.
        postDelayed(hideRunnable, freezeDuration.toLong()) // 延迟后清除痕迹
    }

    /**
     * Re-enables the view before clearing, so the next touch after the freeze works on an empty
     * grid.
     */
    private fun reenableAndReset(lockerView: TextLockerView) {
        lockerView.isEnabled = true // 再启用
        lockerView.reset() // 清除痕迹
    }

    private fun clearHitIndexList() {
        hitIndexList.clear()
    }

    /**
     * Reads cells created by ensureCells in the first draw; cells already hit are skipped, and
     * every unhit cell containing the point is added.
     */
    private fun addHitCells(event: MotionEvent) {
        for (cell in this.cells) {
            if (cell.isHit) {
                continue
            } else if (cell.contains(event.x, event.y)) {
                // 需要补点
                if (!enableSkip && hitIndexList.isNotEmpty()) {
                    val fromCell = cells[hitIndexList.last()]
                    val toIndex = cell.index
                    // With indices laid out row by row in three columns, going from 0 to 8 gives
                    // row and column gaps of 2 and 2, both even, so 4 is added first; 0 to 5 has a
                    // row gap of 1 and adds nothing.
                    val dummyIndex =
                        (fromCell.index + toIndex) / 2 // 偶数步长，中心点下标即为需要补点的下标
                    if (!hitIndexList.contains(dummyIndex)) {
                        // 仅当没有碰撞过才改变
                        // 如果 1,3 的步长能被整除，即为补点位置
                        val shouldCross = Math.abs(fromCell.row - cell.row) % 2 == 0
                        val shouldVerticalCross = Math.abs(fromCell.column - cell.column) % 2 == 0
                        if (shouldCross && shouldVerticalCross) {
                            cells[dummyIndex].isHit = true
                            hitIndexList.add(dummyIndex)
                        }
                    }
                }
                cell.isHit = true
                hitIndexList.add(cell.index)
                performHaptic()
            }
        }
    }

    /**
     * Does nothing on an empty list, which relies on no isHit flag being set while the list is
     * empty.
     */
    private fun resetHits() {
        if (!hitIndexList.isEmpty()) {
            hitIndexList.clear()
            hitCount = 0
            for (cell in this.cells) {
                cell.isHit = false
            }
        }
    }

    /**
     * The flags make the vibration happen whenever enableHapticFeedback is on, regardless of the
     * view or system haptic settings.
     */
    private fun performHaptic() {
        if (enableHapticFeedback) {
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }

    /**
     * The grid is built once from the size at the first draw; later size changes do not rebuild
     * it.
     */
    private fun ensureCells() {
        if (!::cells.isInitialized) {
            cells = CellFactory.createCells(width, height, paddingLeft, paddingRight, paddingTop, paddingBottom)
        }
    }

    /**
     * Null or empty dialog text is ignored and the selection is kept.
     */
    private fun applyTextToFirstHit(resultText: String?) {
        if (TextUtils.isEmpty(resultText)) {
            return
        }
        var text = resultText
        // Only the first character is kept, for example "abc" becomes "a".
        if (text!!.length > 1) {
            text = text.substring(0, 1)
        }
        if (hitIndexList.size > 0) {
            val positionIndex = hitIndexList[0]
            // The text is stored in CellFactory and on the live cell, then hits are cleared and
            // listeners get CELL_TEXT_CHANGE.
            CellFactory.setText(positionIndex, text)
            cells[positionIndex].text = text
            resetHits()
            invalidate()
            lockViewStateChangeListener(LockViewState.CELL_TEXT_CHANGE)
        }
    }

    /**
     * Reads colours, line width and behaviour flags from the PatternLockerView styleable; unset
     * colours and width come from LockerDefaults.
     */
    private fun initStyles(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PatternLockerView, defStyleAttr, 0)
        val normalColor: Int =
            typedArray.getColor(R.styleable.PatternLockerView_plv_color, LockerDefaults.defaultNormalColor())
        val hitColor: Int = typedArray.getColor(R.styleable.PatternLockerView_plv_hitColor, LockerDefaults.defaultHitColor())
        val errorColor: Int = typedArray.getColor(R.styleable.PatternLockerView_plv_errorColor, LockerDefaults.defaultErrorColor())
        val fillColor: Int = typedArray.getColor(R.styleable.PatternLockerView_plv_fillColor, LockerDefaults.defaultFillColor())
        val lineWidth: Float = typedArray.getDimension(R.styleable.PatternLockerView_plv_lineWidth, LockerDefaults.defaultLineWidth(resources))

        this.freezeDuration = typedArray.getInteger(R.styleable.PatternLockerView_plv_freezeDuration, 1000)
        this.enableAutoClean = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, true)
        this.enableHapticFeedback = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableHapticFeedback, false)
        this.enableSkip = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableSkip, false)
        this.textLockStyle = typedArray.getInt(R.styleable.PatternLockerView_plv_textLockStyle, TextLockStyle.NORMAL.code)
        typedArray.recycle()

        // One ColorStyle is shared by all four renderers; the public renderer fields can replace
        // any of them later.
        val colorStyle = ColorStyle(normalColor, fillColor, hitColor, errorColor, lineWidth)
        this.normalCellView = DefaultLockerNormalCellView(colorStyle)
        this.hitCellView = DefaultLockerHitCellView(colorStyle)
        this.cellTextView = DefaultLockerCellTextView(colorStyle)
        this.linkedLineView = DefaultLockerLinkedLineView(colorStyle)
    }

    /**
     * Nothing is drawn until at least one cell is hit; the renderer gets the ordered indices plus
     * the live touch point.
     */
    private fun drawLinkedLine(canvas: Canvas) {
        if (hitIndexList.isNotEmpty() && this.linkedLineView != null) {
            this.linkedLineView!!.draw(
                canvas,
                hitIndexList,
                cells,
                touchX,
                touchY,
                errorShown,
                this.curMode,
                this.textLockStyle
            )
        }
    }

    /**
     * If hitCellView is null, hit cells are drawn by the normal renderer like unhit ones.
     */
    private fun drawCells(canvas: Canvas) {
        for (index in cells) {
            if (index.isHit && hitCellView != null) {
                hitCellView?.draw(
                    canvas,
                    index,
                    this.errorShown,
                    this.curMode,
                    this.textLockStyle
                )
            } else {
                this.normalCellView?.drawLock( // LockViewDrawer names it drawLock
                    canvas,
                    index,
                    this.curMode,
                    this.textLockStyle
                )
            }
        }
    }

    /**
     * Text is drawn for every cell, hit or not.
     */
    private fun drawCellText(canvas: Canvas) {
        for (cellPosition in cells) {
            this.cellTextView?.draw(
                canvas,
                cellPosition,
                this.errorShown,
                this.curMode,
                this.textLockStyle
            )
        }
    }
}
