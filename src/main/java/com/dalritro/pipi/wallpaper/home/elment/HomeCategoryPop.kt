/*
 * Popup version of the category picker, built on XPopup's AttachPopupView, that lays the same
 * Adapter out in a 5-column grid. The popup supplies its layout through getImplLayoutId and wires
 * the grid in onCreate, so setTabs, selectPosition and withOnSelectListener can be called
 * beforehand and are picked up there. A cell tap passes its index to onSelectListener and then
 * calls 想想想想畅想(); the close icon calls only 想想想想畅想().
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

class HomeCategoryPop(mContext: Context) : AttachPopupView(mContext) {

    var mContext = mContext
    val viewCache = mutableMapOf<Int, View>()
    private val tabs = ArrayList<CategoryBean>()
    private var adapter: Adapter? = null
    var position: Int = 0
    var onSelectListener: OnSelectListener? = null

    public override fun getImplLayoutId(): Int = R.layout.layout_home_category_pop_list

    public override fun onCreate() {
        super.onCreate()
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.layoutManager =
            GridLayoutManager(context, 5)
        adapter = Adapter(tabs)
        // Applies any index stored by selectPosition before onCreate, when adapter was still null.
        adapter?.setSelectedPosition(position)
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.adapter = adapter
        adapter?.addChildClickViewIds(com.vellalia.kmbz.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener { onCloseClick(it) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        想想想想畅想()
    }

    private fun onCloseClick(view: View) {
        想想想想畅想()
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        this.tabs.clear()
        this.tabs.addAll(data)
    }

    fun withOnSelectListener(onSelect: OnSelectListener): HomeCategoryPop {
        this.onSelectListener = onSelect
        return this
    }

    /**
     * Chainable; after onCreate it also restyles the grid at once through notifyDataSetChanged.
     */
    fun selectPosition(position: Int): HomeCategoryPop {
        this.position = position
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
        return this
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <VT : View> findViewCached(viewId: Int): VT? {
        // Same cache rule as the inline picker: a hit returns the stored view, a miss falls back
        // to findViewById, and only non-null results are stored.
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
