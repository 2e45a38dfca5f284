/*
 * Binds one VipProductBean into an item_vip_list row. It writes the display name and price, shows
 * the original price struck through or hides it, and styles the row as selected or unselected. A
 * row counts as selected when its layout position equals selectedIndex, inherited from
 * BaseVipProductAdapter. Each branch sets visibility, both text colors and the background, so a
 * recycled row never keeps the styling of an earlier item.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringCrypto

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        holder.itemView.run {
            // Read once per bind; comparing it with selectedIndex picks the styling branch below.
            val adapterPosition = holder.layoutPosition

            findViewById<TextView>(R.id.tvVipListItemTime).text = item.showGoodsName.toString()
            findViewById<TextView>(R.id.tvVipListItemPrice).text = item.showAmount.toString()

            val tvDocOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
            // 显示原价
            item.originAmountDoc.let { originAmountDoc ->
                if (!TextUtils.isEmpty(originAmountDoc)) {
                    // The !! is backed by the isEmpty check above; create() applies the
                    // strikethrough text to the view.
                    tvDocOriginPrice.visibility = View.VISIBLE
                    SpanUtils
                        .with(tvDocOriginPrice)
                        .append(originAmountDoc!!)
                        .setStrikethrough()
                        .create()
                } else {
                    // Clearing the text as well as hiding the view stops a recycled row from
                    // keeping another product's struck-through price.
                    tvDocOriginPrice.visibility = View.GONE
                    tvDocOriginPrice.text = ""
                }
            }

            if (selectedIndex == adapterPosition) {
                item.showDoc.let { sd ->
                    if (!TextUtils.isEmpty(sd)) {
                        findViewById<TextView>(R.id.tvTag).run {
                            this.visibility = View.VISIBLE
                            this.text = sd
                        }
                    } else {
                        findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                    }
                }

                // The colors are decrypted strings passed to Color.parseColor, which throws
                // IllegalArgumentException when a string is not a valid color.
                findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                findViewById<TextView>(R.id.tvVipListItemPrice)
                    .setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                findViewById<ConstraintLayout>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_vip_product_select)

            } else {
                // Unselected rows never show the tag, even when showDoc is non-empty.
                findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                findViewById<TextView>(R.id.tvVipListItemPrice)
                    .setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                findViewById<ConstraintLayout>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_vip_product_unselect)
            }
        }


    }


}
