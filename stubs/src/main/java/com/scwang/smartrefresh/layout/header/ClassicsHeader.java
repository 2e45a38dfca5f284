// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served here: the classic pull
// header, reduced to a line of text that follows the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("Pull down to refresh");
    }

    @Override
    public View getView() { return this; }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh: setText("Pull down to refresh"); break;
            case ReleaseToRefresh: setText("Release to refresh"); break;
            case Refreshing: setText("Refreshing"); break;
            case RefreshFinish: setText("Refresh finished"); break;
            default: break;
        }
    }
}
