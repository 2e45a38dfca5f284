/*
 * Shows a list of AirPods style covers. One row is marked as selected, and every row whose widget
 * code matches the current filter code gets a "used" label. The selected index and the filter code
 * are plain fields read during each bind, so each setter rebinds the whole list to repaint it.
 * getSelectedItem reads the data at the stored index.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.WidgetItem2

class AirpodsStyleAdapter : BaseQuickAdapter<WidgetItem2, BaseViewHolder>(R.layout.item_airpods_style) {

    private var selectedPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: WidgetItem2) {
        val data = item.airpodsStyle
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).setImageResource(data.resId)
        // Compares with layoutPosition, so the highlight follows a row's current place in the
        // list: with position 2 selected, only the third row lights up.
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).isSelected = selectedPosition == holder.layoutPosition

        // An empty filter code never shows the label, even for items whose widget code is also
        // empty.
        holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility = if (filterCode.isNotEmpty() && filterCode == item.widgetConfig.widgetCode) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // 只显示在哪个组件里用过的样式
    @SuppressLint("NotifyDataSetChanged")
    fun setFilterCode(widgetCode: String) {
        this.filterCode = widgetCode
        notifyDataSetChanged()
    }

    private var filterCode: String = ""

    fun getSelectedItem(): WidgetItem2? {
        return if(data.isEmpty()) { //如果数据为空，则返回空
            null
        } else {
            data[selectedPosition]
        }
    }
}
