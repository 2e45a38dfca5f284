// Stand-in for BackgroundLibrary (com.noober.background), which is not served here: its TextView; the layouts here
// give it no bl_* attributes, so it is a plain TextView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BLTextView extends TextView {
    public BLTextView(Context context) { super(context); }

    public BLTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
