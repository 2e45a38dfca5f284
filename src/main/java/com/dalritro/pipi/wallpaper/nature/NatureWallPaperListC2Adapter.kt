/*
 * Binds wallpaper items into the cells of the c2 list layout for BaseQuickAdapter. Each cell gets
 * a background color picked from a cycle of four by its position, then has the item's resized
 * image loaded over it through ImageLoader3, and shows or hides a VIP tag depending on
 * vipFeatures. The convert callback hands each bound item straight to convertB, while the activity
 * passed in is only stored in a public field.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3
import unnamed.StringCrypto

class NatureWallPaperListC2Adapter(activity: Activity, datas: ArrayList<WallPaperBean>) :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(
        R.layout.nature_item_home_tab_list_c2, datas
    ), DraggableModuleProvider, LifecycleObserver {

    var activity: Activity

    /**
     * 根据索引获取item b背景色
     */
    private fun getItemBackgroundColor(adapterPosition: Int): Int {
        // Positions cycle through four colors, so position 5 gives index 1; a negative position
        // such as -1 gives -1 and falls to the else branch.
        val index = adapterPosition % 4
        val color: String
        if (index == 0) {
            color = StringCrypto.decrypt("")
        } else if (index == 1) {
            color = StringCrypto.decrypt("")
        } else if (index == 2) {
            color = StringCrypto.decrypt("")
        } else if (index == 3) {
            color = StringCrypto.decrypt("")
        } else {
            color = StringCrypto.decrypt("")
        }
        // Color.parseColor throws IllegalArgumentException if the decrypted text is not a color
        // format it recognizes.
        return Color.parseColor(color)
    }

    init {
        this.activity = activity
    }

    private fun convertB(holder: BaseViewHolder,item: WallPaperBean) {
        // The background is set before the image load, so the cell shows its color behind the
        // image until the image covers it.
        holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem)
            .setBackgroundColor(getItemBackgroundColor(holder.layoutPosition))
        ImageLoader3.with(context)
            .load(item.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem))

        val ivIndicator = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        // Only a value of exactly 1 shows the tag. The explicit GONE is needed because recycled
        // holders would otherwise keep the tag of a previous item.
        if (item.vipFeatures == 1) {
            ivIndicator.visibility = View.VISIBLE
            ivIndicator.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        } else {
            ivIndicator.visibility = View.GONE
        }
    }

    /**
     * BaseQuickAdapter calls this for each item it binds.
     */
    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        convertB(helper, item)
    }
}
