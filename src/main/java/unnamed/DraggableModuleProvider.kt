package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/** Marks a list adapter that loads more pages (BRVAH's LoadMoreModule); its module is made under several names. */
interface DraggableModuleProvider : LoadMoreModule {
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper = LoadMoreHelper(baseQuickAdapter)
    fun bindLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper = addLoadMoreModule(adapter)
    fun getDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper = addLoadMoreModule(baseQuickAdapter)
}
