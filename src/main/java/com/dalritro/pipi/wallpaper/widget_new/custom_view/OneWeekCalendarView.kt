/*
 * Renders a single-week strip of weekday titles and date numbers, with an arrow marking today's
 * column. The constructor inflates the layout, applies optional XML styling through the public
 * setters, then calls highlightToday. highlightToday fills the seven date labels from
 * WidgetHelper2.getWeekDays, recolors the label equal to today's day of month and re-anchors the
 * arrow under that column's title with a ConstraintSet. The weekDayTextColor and todayTextColor
 * fields are shared between the constructor and highlightToday, so they must be set before
 * highlighting runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import unnamed.StringCrypto
import unnamed.WidgetHelper2
import java.util.Calendar

class OneWeekCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Base color for date labels; highlightToday reapplies it to every label before marking today,
     * and it stays BLACK when no attributes are given.
     */
    private var weekDayTextColor: Int = Color.BLACK
    /**
     * Read after weekDayTextColor so it can default to that value, in which case today stands out
     * only through the arrow.
     */
    private var todayTextColor: Int = Color.BLACK

    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_calendar_one_week, this)
        // Styling is applied only when XML attributes exist; a view created in code keeps the
        // layout's own styling, except the date colors that highlightToday sets.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.OneWeekCalendarView)
            // Attributes are read by styleable index, each with a fallback: colors default to
            // BLACK, sizes to the pipi_dp dimensions and the arrow image to the marquee arrow
            // mipmap.
            val weekDayTitleTextColor = typedArray.getColor(6, Color.BLACK)
            weekDayTextColor = typedArray.getColor(4, Color.BLACK)
            todayTextColor = typedArray.getColor(3, weekDayTextColor)
            val weekDayTextSize = typedArray.getDimensionPixelSize(
                5, context.getPixelSize(R.dimen.pipi_dp_11)
            )
            val weekDayTitleTextSize = typedArray.getDimensionPixelSize(
                7, context.getPixelSize(R.dimen.pipi_dp_12)
            )
            val arrowResId = typedArray.getResourceId(
                0,
                R.mipmap.bg_super_widget_marquee_46_1_arrow
            )
            val arrowWidth = typedArray.getDimensionPixelSize(
                2, context.getPixelSize(R.dimen.pipi_dp_30)
            )
            val arrowHeight = typedArray.getDimensionPixelSize(
                1, context.getPixelSize(R.dimen.pipi_dp_22)
            )


            // The size is written into the existing layout params, which are then assigned back,
            // because assigning layoutParams is what makes the view request a new layout.
            findViewById<ImageView>(R.id.ivArrow).layoutParams.apply {
                width = arrowWidth
                height = arrowHeight
                findViewById<ImageView>(R.id.ivArrow).layoutParams = this
            }

            setWeekDayTextColor(weekDayTextColor)
            setWeekDayTitleTextColor(weekDayTitleTextColor)
            setWeekDayTextSize(weekDayTextSize)
            setWeekDayTitleTextSize(weekDayTitleTextSize)
            setArrow(arrowResId)

            // The TypedArray is released only after every value has been copied into locals and
            // applied.
            typedArray.recycle()
        }
        // Runs on every construction, with or without attributes, so the dates and arrow reflect
        // the day the view was built; nothing in this class refreshes them later.
        highlightToday()
    }


    /**
     * 设置箭头
     */
    fun setArrow(@DrawableRes arrowResId: Int) {
        findViewById<ImageView>(R.id.ivArrow).setImageResource(arrowResId)
    }

    /**
     * 设置日期文本颜色
     */
    fun setWeekDayTextColor(color: Int) {
        // Affects only the seven date-number labels, not the titles; highlightToday calls this to
        // clear an earlier today color.
        findViewById<TextView>(R.id.tvMonday).setTextColor(color)
        findViewById<TextView>(R.id.tvTuesday).setTextColor(color)
        findViewById<TextView>(R.id.tvWednesday).setTextColor(color)
        findViewById<TextView>(R.id.tvThursday).setTextColor(color)
        findViewById<TextView>(R.id.tvFirday).setTextColor(color)
        findViewById<TextView>(R.id.tvSaturday).setTextColor(color)
        findViewById<TextView>(R.id.tvSunday).setTextColor(color)
    }

    /**
     * 设置日期文本大小
     */
    fun setWeekDayTextSize(size: Int) {
        // Size is in raw pixels, matching the getDimensionPixelSize values read in the
        // constructor.
        findViewById<TextView>(R.id.tvMonday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvTuesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvWednesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvThursday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvFirday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvSaturday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvSunday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * 设置星期标题文本颜色
     */
    fun setWeekDayTitleTextColor(color: Int) {
        // Title views are resolved by name at runtime: the decrypted prefix plus a number from 1
        // to 7 gives an identifier of the decrypted resource type in the app package, so the
        // layout's title ids must follow that numbered pattern.
        for (i in 1..7) {
            val res = context.resources.getIdentifier(
                StringCrypto.decrypt("") + i, StringCrypto.decrypt(""), context.packageName
            )
            findViewById<TextView>(res).setTextColor(color)
        }
    }

    /**
     * 设置星期标题文本大小
     */
    fun setWeekDayTitleTextSize(size: Int) {
        // Uses the same numbered id lookup as setWeekDayTitleTextColor, with the size applied in
        // pixels.
        for (i in 1..7) {
            val res = context.resources.getIdentifier(
                StringCrypto.decrypt("") + i, StringCrypto.decrypt(""), context.packageName
            )
            findViewById<TextView>(res).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }

    /**
     * 高亮今天
     */
    fun highlightToday() {
        // Kept as a string because week entries are compared through toString below; on the 5th of
        // the month this is "5".
        val todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val weekDays = WidgetHelper2.getWeekDays()
        // The reset comes first, so a label marked as today by an earlier call returns to the
        // normal color.
        setWeekDayTextColor(weekDayTextColor)
        // The list position picks the column, starting with Sunday at index 0; any index past 6
        // falls back to the Sunday label.
        weekDays.forEachIndexed { index, i ->
            val textView = findViewById<TextView>(
                when (index) {
                    0 -> com.vellalia.kmbz.R.id.tvSunday
                    1 -> com.vellalia.kmbz.R.id.tvMonday
                    2 -> com.vellalia.kmbz.R.id.tvTuesday
                    3 -> com.vellalia.kmbz.R.id.tvWednesday
                    4 -> com.vellalia.kmbz.R.id.tvThursday
                    5 -> com.vellalia.kmbz.R.id.tvFirday
                    6 -> com.vellalia.kmbz.R.id.tvSaturday
                    else -> com.vellalia.kmbz.R.id.tvSunday
                }
            )
            textView.text = i.toString()
            // Only the day number is compared: if today is the 5th and the entry at index 3 is 5,
            // the Wednesday label takes todayTextColor and the arrow moves under title number 4.
            if (i.toString() == todayDay) {
                textView.setTextColor(todayTextColor)
                // Titles are numbered from 1 while list indices start at 0, hence index + 1.
                val weekId = context.resources.getIdentifier(
                    StringCrypto.decrypt("") + (index + 1), StringCrypto.decrypt(""), context.packageName
                )
                // Cloning the current constraints first means only the arrow's start, end and top
                // links change, centering it horizontally under today's title and placing it just
                // below that title.
                val constraintSet = ConstraintSet()
                val constraintLayout = findViewById<ConstraintLayout>(com.vellalia.kmbz.R.id.cl1)
                constraintSet.clone(constraintLayout)
                constraintSet.connect(com.vellalia.kmbz.R.id.ivArrow, ConstraintSet.START, weekId, ConstraintSet.START)
                constraintSet.connect(com.vellalia.kmbz.R.id.ivArrow, ConstraintSet.END, weekId, ConstraintSet.END)
                constraintSet.connect(com.vellalia.kmbz.R.id.ivArrow, ConstraintSet.TOP, weekId, ConstraintSet.BOTTOM)
                constraintSet.applyTo(constraintLayout)
            }
        }
    }

}
