/*
 * Inline category picker that lays cells out in a 4-column grid inside a RelativeLayout and is
 * shown or hidden by changing its own visibility. Inflation and wiring are deferred with post, so
 * tabs, position and listener can be set first; the stored position is applied to the adapter once
 * the adapter exists. Tapping a cell reports its index to onSelectListener and then hides the
 * view, while the close icon and a click on the background only hide it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {
    val viewCache = mutableMapOf<Int, View>()
    private var adapter: Adapter? = null
    private val tabs = ArrayList<CategoryBean>()
    var position: Int = 0
    var onSelectListener: OnSelectListener? = null

    init {
        // The body is posted so it runs after construction; until then adapter is null and
        // selectPosition only records the index.
        post {
            init()
        }
    }

    private fun init() {
        inflateView()
        initRecyclerView()
        initListeners()
    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    private fun initRecyclerView() {
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.layoutManager =
            GridLayoutManager(context, 4)
        adapter = Adapter(tabs)
        adapter?.setSelectedPosition(position)
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.adapter = adapter
        adapter?.addChildClickViewIds(com.vellalia.kmbz.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        findViewCached<ImageView>(R.id.imgHomeCategoryClose)!!.setOnClickListener { onCloseClick(it) }
    }

    private fun initListeners() {
        setOnClickListener { onBackgroundClick(it) }
    }

    /**
     * position is the adapter position of the tapped cell; the listener is called before
     * visibility changes, so the view is still visible when it runs.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        visibility = View.GONE
    }

    private fun onCloseClick(view: View) {
        visibility = View.GONE
    }

    private fun onBackgroundClick(view: View) {
        visibility = View.GONE
    }

    /**
     * Refills the same list instance that initRecyclerView hands to Adapter; nothing here notifies
     * the adapter.
     */
    fun setTabs(data: java.util.ArrayList<CategoryBean>) {
        this.tabs.clear()
        this.tabs.addAll(data)
    }

    fun selectPosition(position: Int): CategoryPopLayout {
        this.position = position
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
        return this
    }

    fun withOnSelectListener(onSelect: OnSelectListener): CategoryPopLayout {
        this.onSelectListener = onSelect
        return this
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <VT : View> findViewCached(viewId: Int): VT? {
        // Null lookups are not cached, so a missing id is retried on every call; found views stay
        // cached until clearViewCache is called.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as VT?
    }
}
