/*
 * Provides the adapter's load-more footer. It inflates one layout and returns the child view for
 * each state, and the adapter's load-more module shows only the child for the current state.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 首页列表底部的加载更多：加载中、加载完成、没有更多、加载失败
 */
class HomeLoadMoreView(private val context: Context) : BaseLoadMoreView() {
    /**
     * attachToRoot is false because the adapter adds the footer itself; the parent only supplies
     * layout params.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_home_load_more, parent, false)

    /**
     * getView looks each id up in the inflated footer, so all four ids must exist in that layout.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.pbHomeLoadMore)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.vHomeLoadComplete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.tvHomeLoadEnd)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.tvHomeLoadFail)
}

/** The wallpaper lists' name for the same load-more footer. */
typealias WallpaperLoadMoreView = HomeLoadMoreView
