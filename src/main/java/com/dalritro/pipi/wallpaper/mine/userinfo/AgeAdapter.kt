/*
 * Binds a list of strings to grid items and moves a check mark and highlighted background from the
 * previously selected item to a newly chosen one. The selection exists only in selectedPosition,
 * so each change must go through updateSelection for the old item to be cleared.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.itemView.findViewById<android.widget.TextView>(R.id.age).text = item
    }

    /**
     * Starts at 0, so the first updateSelection call resets item 0 even if it was never marked.
     */
    private var selectedPosition = 0

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateSelection(position: Int) {
        // 隐藏旧位置的对勾
        getViewByPosition(selectedPosition, R.id.item_gender_checked_imag)?.visibility = android.view.View.GONE
        // Each lookup uses ?. because getViewByPosition returns null when no view is found for
        // that position, and that step is then skipped.
        getViewByPosition(selectedPosition, com.vellalia.kmbz.R.id.age)?.background = context.getDrawable(R.drawable.bg_f8f9fa_c16)
        getViewByPosition(position, R.id.item_gender_checked_imag)?.visibility = android.view.View.VISIBLE
        getViewByPosition(position, com.vellalia.kmbz.R.id.age)?.background = context.getDrawable(R.drawable.bg_1afae14d_c16)
        // 更新位置
        selectedPosition = position
    }
}
