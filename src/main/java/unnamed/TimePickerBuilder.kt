package unnamed

import android.content.Context
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

/**
 * Builds a date picker ([TimePickerView]) that tells [listener] the picked date. The picker shows year, month and day;
 * the shown columns ([setType]), dialog mode and centred labels are the picker's own look and are not kept.
 */
class TimePickerBuilder(context: Context, listener: OnTimeSelectListener) {
    private val options = PickerOptions().apply {
        this.context = context
        timeSelectListener = listener
    }

    fun setLayoutRes(layoutRes: Int, customListener: CustomListener) = apply {
        options.layoutRes = layoutRes
        options.customListener = customListener
    }

    fun setType(type: BooleanArray) = this
    fun setDate(date: Calendar) = apply { options.date = date }
    fun isDialog(dialog: Boolean) = this
    fun setOutSideCancelable(cancelable: Boolean) = apply { options.outSideCancelable = cancelable }
    fun setCancelable(cancelable: Boolean) = apply { options.cancelable = cancelable }
    fun isCenterLabel(centerLabel: Boolean) = this

    fun build() = TimePickerView(options)
}
