// Stand-in for drake BRV (com.drake.brv), which is not served here: BRV's grid layout manager (its hovering headers
// are not used here, so it is a plain GridLayoutManager).
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class HoverGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
