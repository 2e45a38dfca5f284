// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: a dialog showing the custom
// layout above a platform DatePicker (year, month and day) set to the options' date. The callers use the names
// 玩玩玩畅转想想想转玩 (the dialog), 想玩转畅畅玩转畅转畅 (show), 转玩畅转玩玩玩玩 (report the picked date to the
// listener) and 想玩畅玩想想玩玩畅玩 (dismiss).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout root;
    private final DatePicker datePicker;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        }
        datePicker = new DatePicker(options.context);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    public View findViewById(int id) { return root.findViewById(id); }

    public Dialog 玩玩玩畅转想想想转玩() { return dialog; }

    public void 想玩转畅畅玩转畅转畅() { dialog.show(); }

    public void 转玩畅转玩玩玩玩() {
        if (options.timeSelectListener == null) return;
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        options.timeSelectListener.onTimeSelect(picked.getTime(), root);
    }

    public void 想玩畅玩想想玩玩畅玩() { dialog.dismiss(); }
}
