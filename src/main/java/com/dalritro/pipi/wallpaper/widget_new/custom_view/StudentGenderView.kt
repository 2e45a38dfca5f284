/*
 * Lets the user pick a student gender with a radio group and reports it as 0 for rbBoy or 1 for
 * any other button. applyGender stores the id before checking the button, so the change handler
 * filters out programmatic changes and only user taps reach the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class StudentGenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val radioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }
    /**
     * Id of the last accepted button. The change handler compares against it to skip repeats and
     * programmatic checks.
     */
    private var checkedId = R.id.rbBoy
    var listener: OnGenderChangedListener? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_student_gender_select, this)

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkId ->
            val cheId = group.checkedRadioButtonId
            // A value of -1 comes from clearCheck in applyGender, and an equal id comes from
            // applyGender's own check call. Both are ignored.
            if(cheId != -1 && cheId != checkedId) {
                checkedId = cheId
                listener?.onGenderChanged(if(checkedId == R.id.rbBoy) 0 else 1)
            }
        }
    }

    fun applyGender(defaultConfig: EditConfig.StudentGender) {
        radioGroup.clearCheck()
        // Gender 0 maps to rbBoy, and any other value maps to rbGril.
        checkedId = if(defaultConfig.gender == 0) R.id.rbBoy else R.id.rbGril
        radioGroup.check(checkedId)
    }

    interface OnGenderChangedListener {
        fun onGenderChanged(gender: Int)
    }

    /// ===================================== viewCache

    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: (findViewById<View?>(id)?.also { view: View ->
            viewCache.put(id, view)
        })

    fun clearViewCache() = viewCache.clear()
    /// ===================================== viewCache end

}
