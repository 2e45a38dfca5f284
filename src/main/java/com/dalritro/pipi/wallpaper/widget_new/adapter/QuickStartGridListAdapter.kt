/*
 * Fills a grid of quick-start app tiles for a widget, sizing each square tile from the widget
 * config and size code and loading its icon. Host code sets the corner radius step, selection
 * mode, selected position and widget size through setters. convert reads these on every bind, so
 * changes take effect when rows are next bound. In selection mode, only the tile at
 * selectedPosition is highlighted.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.WidgetConfig
import unnamed.WidgetHelper2

class QuickStartGridListAdapter(
    var hostContext: Context,
    var widgetInfo: WidgetConfig
) : BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(R.layout.item_widget_quick_start_grid_list) {

    // the widgets set these through Java-style setters (below)
    @set:JvmName("cornerRadiusStepOf") var cornerRadiusStep = 0
    /**
     * JvmName renames the generated accessors so they do not clash on the JVM with the explicit
     * setX and getX functions below.
     */
    @get:JvmName("selectedPositionOf") @set:JvmName("selectedPositionOf") var selectedPosition = 0
    @set:JvmName("selectionModeOf") var selectionMode = false
    /**
     * Initialized from the widget config when the adapter is built, so it matches widgetInfo until
     * setWidgetSize replaces it.
     */
    @set:JvmName("widgetSizeOf") var widgetSize = QuickStartWidgetHelper.getTypeCode(widgetInfo)
    fun setCornerRadiusStep(step: Int) { cornerRadiusStep = step }
    fun getSelectedPosition() = selectedPosition
    fun setSelectedPosition(position: Int) { selectedPosition = position }
    fun setSelectionMode(mode: Boolean) { selectionMode = mode }
    fun setWidgetSize(size: Int) { widgetSize = size }
    var padding = 20

    override fun convert(holder: BaseViewHolder, item: QuickStartAppBean) {
        // The bar size is recomputed on every bind. Each tile becomes a square of that size with
        // 20 pixels of padding on each side, unless padding has been changed.
        val barSize = QuickStartWidgetHelper.getBarSize(hostContext, widgetInfo, widgetSize)
        val barParams = holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams as RelativeLayout.LayoutParams
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setPadding(padding, padding, padding, padding)
        barParams.height = barSize
        barParams.width = barSize
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams = barParams
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)
        loadIcon(imgIcon, item)
        if (selectionMode) {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = holder.layoutPosition == selectedPosition
        } else {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = false
        }
        // Each radius step adds 5, so step 3 gives a radius of 15 and step 0 gives square corners.
        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius(cornerRadiusStep * 5)
    }

    private fun loadIcon(
        imageView: ImageView,
        item: QuickStartAppBean
    ) {
        // Icon sources are tried in order: file URL, in-memory bitmap, resource id, then the app
        // icon. If the app icon lookup returns null, the view keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(item.fileUrl)) {
            WidgetHelper2.loadImageInto(item.fileUrl, imageView)
        } else if (item.bitmap != null) {
            imageView.setImageBitmap(item.bitmap)
        } else if (item.resId != 0) {
            imageView.setImageResource(item.resId)
        } else {
            val icon = WidgetHelper2.loadAppIcon(context, item)
            if (icon != null) {
                imageView.setImageBitmap(icon)
            }
        }
    }
}
