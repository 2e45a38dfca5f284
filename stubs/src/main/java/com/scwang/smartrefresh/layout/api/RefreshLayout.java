// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served here: what a refresh
// listener is handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
