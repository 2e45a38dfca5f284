// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served here: a header view that
// follows the refresh state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
