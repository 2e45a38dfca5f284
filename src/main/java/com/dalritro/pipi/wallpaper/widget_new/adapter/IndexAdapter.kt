/*
 * Draws a horizontal row of page dots, one per widget, with the selected dot black and the rest
 * gray. The factory builds the index list, sets a horizontal LinearLayoutManager on the
 * RecyclerView, attaches the adapter and loads the list. Callers get back an adapter that is
 * already bound to the view.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IndexAdapter private constructor() : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_widget_detail_index_adapter) {

    companion object FACTORY {
        fun create(context: Context, recyclerView: RecyclerView, widgetCount: Int): IndexAdapter {
            val indexes = ArrayList<Int>()
            // For widgetCount 3 this gives [0, 1, 2]. A count of zero or less gives an empty list
            // and no dots.
            for (i in 0 until widgetCount) {
                indexes.add(i)
            }
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            return IndexAdapter().apply {
                recyclerView.adapter = this
                setNewInstance(indexes)
            }
        }
    }

    private var selectedIndex = 0

    /**
     * Only stores the index and does not rebind, unlike updateSelectedIndex. Rows already drawn
     * keep their old color until they are bound again.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(if (selectedIndex == holder.layoutPosition) {
            R.drawable.bg_circle_black
        } else {
            R.drawable.bg_circle_gray
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedIndex(position: Int) {
        this.selectedIndex = position
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }
}
