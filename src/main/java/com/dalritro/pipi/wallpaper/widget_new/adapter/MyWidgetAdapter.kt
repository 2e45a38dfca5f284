/*
 * Lists saved widget configs, each shown as a live, scaled preview with its name. The layout id
 * doubles as the view type: getDefItemViewType picks a watch-more layout for one special code, and
 * otherwise a middle, max or min layout based on the adapter's category. onCreateDefViewHolder
 * then inflates whatever id it is given. convert skips the watch-more row; for other rows it
 * rebuilds the preview and sets the delete and install controls' visibility from editMode.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringCrypto
import unnamed.WidgetConfig
import unnamed.WidgetRendererProvider

class MyWidgetAdapter(private val category: String) : BaseQuickAdapter<WidgetConfig, BaseViewHolder>(0, null) {

    // viewType 即布局 id
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    override fun getDefItemViewType(position: Int): Int {
        // The code check comes first, so that row uses the watch-more layout whatever the
        // category. Categories matching neither decrypted value fall through to the min layout.
        return if (data[position].code == StringCrypto.decrypt("")) {
            R.layout.widget2_item_my_watch_more_adapter
        } else {
            if (category == StringCrypto.decrypt("")) {
                R.layout.widget2_item_my_middle_adapter
            } else if (category == StringCrypto.decrypt("")) {
                R.layout.widget2_item_my_max_adapter
            } else {
                R.layout.widget2_item_my_min_adapter
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: WidgetConfig) {
        when(holder.itemViewType) {
            R.layout.widget2_item_my_watch_more_adapter -> {
                return
            }
        }
        holder.itemView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvName).text = item.name

        val container = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)
        container.setCategory(item.category)
        container.setForceInterceptTouchEvent(true)
        val renderer = WidgetRendererProvider.getRenderer(item)
        // Views are cleared before each bind because a recycled holder still holds the previous
        // item's preview.
        container.removeAllViews()
        if (renderer != null) {
            renderer.inflateView(holder.itemView.context, container)
            renderer.onInit(holder.itemView.context)
            container.addView(renderer.getView())
        } else {
            // When no renderer is found, an empty View is added, so the container never keeps the
            // old preview or stays empty.
            container.addView(View(context))
        }

        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstallation = holder.itemView.findViewById<TextView>(R.id.tvInstallation)
        if (editMode) {
            ivDelete.visibility = View.GONE
            tvInstallation.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
            tvInstallation.visibility = View.VISIBLE
        }
    }

    private var editMode = false

    fun setEditMode(mode: Boolean) {
        editMode = mode
    }

    fun getEditMode(): Boolean {
        return editMode
    }
}
