// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served here: the states a
// refresh header is told about.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState { None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish }
