package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** The "load more" module of a list adapter (BRVAH's), as the app's adapters provide it. */
open class LoadMoreHelper(adapter: BaseQuickAdapter<*, *>) : BaseLoadMoreModule(adapter) {
    companion object {
        /** Called when a page came back short: the list has no more to load. */
        @JvmStatic
        fun setLoadMoreEnabled(module: BaseLoadMoreModule) = module.loadMoreEnd()
    }
}
