/*
 * Load-more footer for BRVAH lists. It inflates one layout and gives the library the child view
 * for each load state. The library's load-more module then shows the view for the current state
 * and hides the others.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/** The "load more" footer of a list page ([category] names the page): loading, done, no more, failed. */
class ConcernActionHandler(private val context: Context, val category: String) : BaseLoadMoreView() {
    /**
     * attachToRoot is false because the adapter adds the view to the parent itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_home_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.pbHomeLoadMore)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.vHomeLoadComplete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.tvHomeLoadEnd)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.tvHomeLoadFail)
}
