/*
 * A text view that works as a two-state switch by swapping its background between two drawables.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

class SelectTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var openRes = R.mipmap.ic_common_switch_open
    var closeRes = R.mipmap.ic_common_switch_close
    private var checked: Boolean = false

    init {
        // onRes and offRes fall back to the common switch images, and checkSelect sets the
        // starting state, which is false unless the attribute says otherwise.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView)
        openRes = ta.getResourceId(R.styleable.SelectTextView_onRes, R.mipmap.ic_common_switch_open)
        closeRes =
            ta.getResourceId(R.styleable.SelectTextView_offRes, R.mipmap.ic_common_switch_close)
        checked = ta.getBoolean(R.styleable.SelectTextView_checkSelect, false)
        // The TypedArray must be recycled once every value has been read.
        ta.recycle()
    }

    fun isChecked(): Boolean {
        return checked
    }

    /**
     * Reads openRes or closeRes at call time, so changes to those fields show only on the next
     * setCheck.
     */
    fun setCheck(check: Boolean) {
        checked = check
        if (check) {
            setBackgroundResource(openRes)
        } else {
            setBackgroundResource(closeRes)
        }
    }
}
