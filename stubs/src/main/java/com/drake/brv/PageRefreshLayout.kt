// Stand-in for drake BRV (com.drake.brv), which is not served here: a refresh layout that pages a RecyclerView.
// A refresh resets index to 1 and runs the onRefresh block; scrolling to the end of the list while more pages remain
// raises index and runs the block again; addData() shows the page (replacing on page 1, appending otherwise) and ends
// the refresh or load.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    var startIndex = 1
    var index = startIndex
    private var onRefreshBlock: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = true
    private var loading = false
    private var rv: RecyclerView? = null

    init {
        setOnRefreshListener {
            index = startIndex
            onRefreshBlock?.invoke(this)
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefreshBlock = block
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        rv = findRecyclerView(this)
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !loading && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    index++
                    onRefreshBlock?.invoke(this@PageRefreshLayout)
                }
            }
        })
    }

    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.bindingAdapter ?: return
        if (index == startIndex) target.models = data else target.addModels(data)
        this.hasMore = target.hasMore()
        finish()
    }

    fun finish(success: Boolean = true) {
        if (!success && loading) index--
        loading = false
        finishRefresh()
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
