// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served here: called when the
// user pulls to refresh or autoRefresh() runs.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
