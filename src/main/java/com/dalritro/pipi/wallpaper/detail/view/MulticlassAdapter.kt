/*
 * Shows wallpaper thumbnails in a list. An occupied item shows an add overlay and loads no image,
 * and any other item hides the overlay and loads its resized image. Each bind records the holder
 * and bean in holderMap by layout position. Tapping the close icon logs and passes the holder's
 * current position to the one registered listener.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ResultCallback2
import unnamed.StringCrypto

class MulticlassAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {
    var holderMap: HashMap<Int, DetailItem> = HashMap()

    private var closeListener: ResultCallback2<Int>? = null

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Logs the position and wallpaper name on every bind.
        Tag.DEFAULT.log("${StringCrypto.decrypt("")}${holder.layoutPosition}${StringCrypto.decrypt("")}${item.wallpaperName}")
        val imgCover = holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd)
        // Occupied items skip the image load completely.
        if (item.isOccupy) {
            imgCover.visibility = View.VISIBLE
        } else {
            imgCover.visibility = View.GONE
            ImageLoader3.with(context)
                .load(item.reSizeImg).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
        // Rebinding a position overwrites its entry, and nothing in this adapter removes entries.
        holderMap[holder.layoutPosition] = DetailItem(holder, item)
        holder.itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The position is read when the tap happens, so it matches the item's place at that
            // moment, not at bind time.
            Tag.DEFAULT.log(StringCrypto.decrypt("") + holder.layoutPosition)
            // With no listener set, a tap only logs.
            closeListener?.call(holder.layoutPosition)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnCloseListener(listener: ResultCallback2<Int>) {
        closeListener = listener
    }

}
