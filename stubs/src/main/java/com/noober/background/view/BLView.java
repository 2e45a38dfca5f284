// Stand-in for BackgroundLibrary (com.noober.background), which is not served here: its View; the layouts here give
// it no bl_* attributes, so it is a plain View.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BLView extends View {
    public BLView(Context context) { super(context); }

    public BLView(Context context, AttributeSet attrs) { super(context, attrs); }
}
