/*
 * Turns a list of BaseWidgetView items into cards, choosing each card's layout from the widget
 * config's category and then hosting the widget's own view inside the card's WidgetScaleLayout.
 * getItemViewType returns a layout resource id, and onCreateViewHolder passes it straight to
 * createBaseViewHolder, so the view type is also the layout that gets inflated. convert sets the
 * card margins by list position, inflates and initialises the widget, moves its view into the
 * container, and pauses the widget whenever the container's window visibility changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.BaseWidgetView
import unnamed.StringCrypto

/**
 * 详情页小组件列表
 */
class WidgetDetailListAdapter : BaseQuickAdapter<BaseWidgetView, BaseViewHolder>(0) {

    /**
     * The first item gets the centring edge margin on the left and 20dp on the right, and the last
     * item gets the reverse. Every other item gets 20dp on both sides. A single-item list takes
     * the first branch only. The method does nothing if the card's params are not
     * MarginLayoutParams.
     */
    private fun setItemMargins(holder: BaseViewHolder, view: CardView, widget: BaseWidgetView) {
        val layoutParams = view.getLayoutParams() as? ViewGroup.MarginLayoutParams
        if (layoutParams == null) return
        if (holder.getLayoutPosition() == 0) {
            layoutParams.setMargins(
                getEdgeMargin(widget), 0,
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20), 0
            )
        } else if (holder.getLayoutPosition() == data.size - 1) {
            layoutParams.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                0, getEdgeMargin(widget), 0
            )
        } else {
            layoutParams.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20), 0,
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20), 0
            )
        }
        view.setLayoutParams(layoutParams)
    }

    /**
     * Half of what is left after subtracting a category-specific card width from the screen width.
     * For example, (1080 − 822) / 2 = 129 px, using integer division. The result goes negative if
     * the screen is narrower than the card.
     */
    private fun getEdgeMargin(widget: BaseWidgetView):Int {
        val s = widget.getConfig().category
        return if (s == StringCrypto.decrypt("""""")) {
            (ScreenUtils.getScreenWidth()
                    - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_274)) / 2
        } else if (s == StringCrypto.decrypt("""""")) {
            (ScreenUtils.getScreenWidth()
                    - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_276)) / 2
        } else {
            (ScreenUtils.getScreenWidth()
                    - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_130)) / 2
        }
    }

    // viewType 即布局 id，按它创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    /**
     * The two category matches pick the 42 and 44 layouts, and any other category falls back to
     * the 22 layout.
     */
    override fun getItemViewType(position: Int): Int {
        val s = (data[position]).getConfig().category
        return if (s == StringCrypto.decrypt("""""")) {
            R.layout.item_widget_detail_list_42
        } else if (s == StringCrypto.decrypt("""""")) {
            R.layout.item_widget_detail_list_44
        } else {
            R.layout.item_widget_detail_list_22
        }
    }

    protected override fun convert(holder: BaseViewHolder, item: BaseWidgetView) {
        val view: CardView = holder.itemView.findViewById(R.id.cdRootView)
        setItemMargins(holder, view, item)
        val layout: WidgetScaleLayout = holder.itemView.findViewById(R.id.container)
        item.inflateView(context, layout)
        item.onInit(context)
        val view2: View = item.getView()
        layout.setCategory(item.getConfig().category)
        // Clears whatever a recycled holder showed before.
        layout.removeAllViews()
        // addView throws if the child still has a parent, so the widget view is first detached,
        // along with all of that old parent's other children.
        if (view2.getParent() is ViewGroup) {
            (view2.getParent() as ViewGroup).removeAllViews()
        }
        layout.addView(view2)
        // onPause runs on every visibility change, whatever the visibility value.
        layout.setOnWindowVisibilityChangedListener(object :
            WidgetScaleLayout.OnWindowVisibilityChangedListener {
            override fun onWindowVisibilityChanged(visibility: Int) {
                item.onPause()
            }
        })
    }
}
