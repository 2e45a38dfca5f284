/*
 * Binds one widget style to each item_widget_category_list row. Glide loads widgetBackgroundUrl
 * into the preview, a null name shows as empty, and the VIP mark appears only when vipStatus is
 * exactly 1.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** The widget styles of one category of the widget tab: preview, name and a VIP mark for VIP styles. */
class WidgetCategoryListAdapter : BaseQuickAdapter<WidgetInfoBean, BaseViewHolder>(R.layout.item_widget_category_list) {

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        Glide.with(context).load(item.widgetBackgroundUrl).into(holder.getView<ImageView>(R.id.ivWidgetPreview))
        holder.getView<TextView>(R.id.tvWidgetName).text = item.widgetName.orEmpty()
        // A null vipStatus, 0 or 2 all hide the mark, so ad-unlock styles look the same as free
        // ones in this list.
        holder.getView<ImageView>(R.id.ivWidgetVip).visibility = if (item.vipStatus == 1) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance() = WidgetCategoryListAdapter()
    }
}
