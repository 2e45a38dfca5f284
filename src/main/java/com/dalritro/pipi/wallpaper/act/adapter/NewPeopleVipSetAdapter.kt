/*
 * Draws a numbered row of progress steps, one per list item. Each step is drawn as done or not
 * done by comparing its position with completedCount.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

class NewPeopleVipSetAdapter() : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {


    /**
     * Number of steps already done. convert reads it at bind time, so rows that are already bound
     * keep their old look until they are bound again.
     */
    var completedCount = 0;

    override fun convert(holder: BaseViewHolder,  item: Int) {
        var pos = holder.layoutPosition
        val tv = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val vLine = holder.itemView.findViewById<View>(R.id.vLine)

        // The connector line is hidden on the first step, since there is no earlier step for it to
        // join.
        vLine.setVisibility(if (pos == 0) View.GONE else View.VISIBLE)
        val showPos = pos + 1
        // Example: with completedCount 2, positions 0 and 1 (shown as 1 and 2) draw the completed
        // circle with no text, and position 2 shows "3" on the uncompleted circle.
        if (showPos > completedCount) {
            tv.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            tv.setText(showPos.toString() + "")
            vLine.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")))
        } else {
            tv.setBackgroundResource(R.mipmap.new_status_circle_completed)
            tv.setText("")
            vLine.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")))
        }

    }

}
