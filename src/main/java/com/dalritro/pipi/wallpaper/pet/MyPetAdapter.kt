/*
 * Binds each pet to a grid cell that shows its name, its preview image and two markers, an "in
 * use" label and a cancel button. Both markers are visible only while the pet manager holds a pet
 * with the same id. Tapping cancel records a tracking event, removes the pet from the manager and
 * hides both markers on that cell directly instead of rebinding it.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PetManager
import unnamed.StringCrypto

/**
 * 我的宠物列表
 */
class MyPetAdapter: BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {

    /**
     * 是否打开了该宠物
     */
    private fun isPetOpened(petBean: PetBean): Boolean {
        // A linear scan that compares ids, not object identity, so a different PetBean instance
        // with a matching id counts as opened. An empty list gives false.
        val pets = PetManager.instance.getPets()
        for (pet in pets) {
            if (pet.getPetBean().id == petBean.id) {
                return true
            }
        }

        return false
    }

    override fun convert(holder: BaseViewHolder, item: PetBean) {
        // 填充数据
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName ?: ""
        ImageLoader3
            .with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))

        // Both markers use the same condition, so they appear and disappear together.
        holder.itemView
            .findViewById<TextView>(R.id.tvCancelOpenPet)
            .visibility = if (isPetOpened(item)) View.VISIBLE else View.GONE

        holder.itemView
            .findViewById<TextView>(R.id.tvUseIng)
            .visibility = if (isPetOpened(item)) View.VISIBLE else View.GONE

        // Set on every bind, which replaces the listener left by a recycled view's earlier item,
        // so the click acts on the item bound now.
        holder.itemView
            .findViewById<TextView>(R.id.tvCancelOpenPet)
            .setOnClickListener { onOpenPetClicked(item, holder, it) }
    }

    private fun onOpenPetClicked(bean: PetBean, holder: BaseViewHolder, it: View) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                bean.wallpaperName.toString()
            )
        )
        PetManager.instance.removePet(bean)
        // The list is not rebound here, so the markers are hidden by hand to match the removal.
        holder.itemView
            .findViewById<TextView>(R.id.tvUseIng)
            .visibility = View.GONE
        holder.itemView
            .findViewById<TextView>(R.id.tvCancelOpenPet)
            .visibility = View.GONE
    }
}
