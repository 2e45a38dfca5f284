/*
 * A LinearLayout that edits an EditConfig.MemorialDaySetting in place: a radio group picks the
 * repeat cycle, stored as cycleTime codes 1 year, 2 month, 3 week and 0 otherwise, and tapping the
 * time row opens a bottom date picker whose result is written to the setting's time. Both edit
 * paths write only through the setting passed to bindSetting, so edits have no stored effect until
 * it is called. Each edit refreshes the time label and then calls the ChangeListener's onChanged.
 * A small id-to-view cache is kept for callers through findViewCached.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCrypto
import unnamed.TimePickerBuilder
import java.util.Calendar
import java.util.Date

class MemorialDaySettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Filled only by findViewCached; nothing here invalidates it, so callers clear it with
     * clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()
    private val rgCycleTime by lazy { findViewById<RadioGroup>(R.id.rgCycleTime) }
    private val tvTime by lazy { findViewById<TextView>(com.vellalia.kmbz.R.id.tvTime) }
    /**
     * Mirrors the radio button last accepted, so onCycleChecked can skip repeats of it; it starts
     * at the no-repeat button before any binding.
     */
    private var checkedCycleId: Int = R.id.rbNoRepeating
    private var setting: EditConfig.MemorialDaySetting? = null
    private var listener: ChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_memorial_day_setting, this)
        rgCycleTime.setOnCheckedChangeListener { group, _ -> onCycleChecked(group.checkedRadioButtonId) }
        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener { showTimePicker(context) }
    }

    fun getListener(): ChangeListener? = listener

    fun setListener(listener: ChangeListener?) {
        this.listener = listener
    }

    fun bindSetting(setting: EditConfig.MemorialDaySetting) {
        this.setting = setting
        rgCycleTime.clearCheck()
        // Assigning this before check means the listener sees its own id and returns, so binding
        // neither rewrites cycleTime nor calls onChanged; the earlier clearCheck callback passes
        // -1 and is skipped too.
        checkedCycleId =
            when (setting.cycleTime) {
                1 -> { R.id.rbPreYear }
                2 -> { R.id.rbPreMonth }
                3 -> { R.id.rbPreWeek }
                else -> { R.id.rbNoRepeating }
            }
        rgCycleTime.check(checkedCycleId)
        updateTimeText()
    }

    private fun showTimePicker(context: Context) {
        // The dialog opens on the bound time, or on the current time when no setting is bound;
        // onDatePicked receives the chosen date.
        TimePickerBuilder(context, ::onDatePicked)
            .setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting, ::ignoreClick)
            .setType(
                when (checkedCycleId) {
                    // The per-year cycle clears the first of the six column flags; every other
                    // cycle, including week and month, shows the first three.
                    R.id.rbPreYear -> { booleanArrayOf(false, true, true, false, false, false) }
                    R.id.rbNoRepeating -> { booleanArrayOf(true, true, true, false, false, false) }
                    else -> { booleanArrayOf(true, true, true, false, false, false) }
                }
            )
            .setDate(Calendar.getInstance().apply { timeInMillis = setting?.time ?: System.currentTimeMillis() })
            .isDialog(true)
            .setOutSideCancelable(true)
            .setCancelable(false)
            .isCenterLabel(true)
            .build().apply {
            findViewById(com.vellalia.kmbz.R.id.tvConfirm).setOnClickListener { onConfirmClick(this) }
            findViewById(com.vellalia.kmbz.R.id.bg).setOnClickListener { onBackgroundClick(it) }
            // Stretches the dialog window to the full screen width and pins it to the bottom with
            // the slide animation.
            玩玩玩畅转想想想转玩().window?.apply {
                setWindowAnimations(R.style.picker_view_slide_anim)
                setGravity(Gravity.BOTTOM)
                attributes.width = ScreenUtils.getScreenWidth()
            }
        }.想玩转畅畅玩转畅转畅()
    }

    private fun updateTimeText() {
        // Without a bound setting the label is left unchanged.
        val setting = setting ?: return
        tvTime.text = TimeUtils.millis2String(
            setting.time,
            when (setting.cycleTime) {
                1 -> { StringCrypto.decrypt("") }
                2 -> { StringCrypto.decrypt("") }
                3 -> { StringCrypto.decrypt("") }
                else -> { StringCrypto.decrypt("") }
            }
        )
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view if present; otherwise it looks the id up and caches only a non-null
     * result, so a missing id is searched again on every call.
     */
    fun findViewCached(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    interface ChangeListener {
        fun onChanged()
    }

    private fun onDatePicked(date: Date, v: View) {
        // With no bound setting the date is dropped, but the label refresh and listener call still
        // happen.
        setting?.run { time = date.time }
        updateTimeText()
        listener?.onChanged()
    }

    private fun ignoreClick(v: View) { /*do nothing*/
    }

    private fun onConfirmClick(picker: TimePickerView) {
        picker.转玩畅转玩玩玩玩()
        picker.想玩畅玩想想玩玩畅玩()
    }

    private fun onCycleChecked(checkedId: Int) {
        // An id of -1 comes from clearCheck, and an id equal to checkedCycleId is a repeat or the
        // echo of bindSetting's check, so neither writes back. For example, tapping the week
        // button stores 3 and notifies once.
        if ((checkedId == -1) or (checkedId == checkedCycleId)) return
        checkedCycleId = checkedId
        setting?.cycleTime = when (checkedId) {
            R.id.rbPreYear -> { 1 }
            R.id.rbPreWeek -> { 3 }
            R.id.rbPreMonth -> { 2 }
            else -> { 0 }
        }
        updateTimeText()
        listener?.onChanged()
    }

    companion object {
        /**
         * Giving the background a click listener makes it clickable, so taps on it are consumed
         * without doing anything.
         */
        private fun onBackgroundClick(v: View) { /*do nothing*/
        }
    }
}
