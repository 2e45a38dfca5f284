/*
 * Binds one VIP product row in a list of plans. It fills in the name and price and an optional
 * per-day price note, then styles the row as selected or unselected by comparing the holder's
 * position with the inherited selectedIndex. Only items of type 0 are bound. The selected row gets
 * the select backgrounds and text colours, and the badge appears only when the selected row is the
 * first one.
 */
package com.vellalia.kmbz.nature

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringCrypto

class CuteVipProductAdapter : BaseVipProductAdapter(R.layout.cute_item_vip_list_nature) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Rows whose type is not 0 are left untouched here.
        if (item.type == 0) {
            val root = holder.itemView
            // layoutPosition is compared with selectedIndex, so the selected style only moves when
            // rows are rebound after selectedIndex changes.
            val index = holder.layoutPosition
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvVipListItemTime).text = item.showGoodsName.toString()
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvVipListItemPrice).text = item.showAmount.toString()
            // The per-day note shows only for a non-empty showDayAmountStr; TextUtils.isEmpty also
            // treats null as empty.
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDiscountDes).visibility =
                if (!TextUtils.isEmpty(item.showDayAmountStr)) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDiscountDes).text = item.showDayAmountStr.toString()
            // Hidden first on every bind so that a recycled holder does not keep a badge from an
            // earlier position.
            root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTag).visibility = View.GONE
            if (selectedIndex == index) {
                // For example, with selectedIndex 0 the first row shows the badge, while with
                // selectedIndex 2 the third row looks selected but has no badge.
                if (selectedIndex == 0) {
                    root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTag).visibility = View.VISIBLE
                }
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPre1).setTextColor(Color.parseColor(StringCrypto.decode("")))
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringCrypto.decode("")))
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).setBackgroundResource(R.drawable.cute_bg_item_vip_product_select_nature)
                root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDiscountDes).setBackgroundResource(R.drawable.cute_bg_item_vip_product_select_ext_nature)
            } else {
                // Both branches set both colours and both backgrounds, so a recycled row never
                // keeps the selected look.
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPre1).setTextColor(Color.parseColor(StringCrypto.decode("")))
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringCrypto.decode("")))
                root.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.root).setBackgroundResource(R.drawable.cute_bg_item_vip_product_unselect_nature)
                root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDiscountDes).setBackgroundResource(R.drawable.cute_bg_item_vip_product_unselect_ext_nature)
            }
        }
    }

}
