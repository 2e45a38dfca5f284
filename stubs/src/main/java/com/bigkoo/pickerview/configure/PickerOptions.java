// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: what a time picker is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public Calendar date;
    public boolean cancelable = true;
    public boolean outSideCancelable = true;
}
