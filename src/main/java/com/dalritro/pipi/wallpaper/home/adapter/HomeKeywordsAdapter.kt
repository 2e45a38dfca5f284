/*
 * Shows keyword labels in a list, opens KeywordsActivity with the tapped KeyWordsBean, and sets
 * item margins by position so even positions get a right gap of itemSpacing and odd positions get
 * none.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity

class HomeKeywordsAdapter : BaseQuickAdapter<KeyWordsBean, BaseViewHolder>(R.layout.item_home_tab_list_keywords_item) {

    /**
     * Worked out once per adapter as 8dp converted to pixels.
     */
    var itemSpacing = ConvertUtils.dp2px(8f)

    override fun convert(holder: BaseViewHolder, bean: KeyWordsBean) {

        holder.itemView.findViewById<TextView>(R.id.labelName).text = bean.wd
        holder.itemView.findViewById<TextView>(R.id.labelName).setOnClickListener {
            KeywordsActivity.start(context, bean)
        }

        // 对recyclerview的item设置左右margin
        val position = holder.layoutPosition

        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Both branches set all four margins, so a recycled holder never keeps the other
            // column's gap; for example position 3 is odd and ends with zero margins. Layout
            // params that are not margin params are left as they are.
            if (position % 2 == 0) {
                // 左边项，设置右边距
                layoutParams.setMargins(0, 0, itemSpacing, 0)
            } else {
                // 右边项，取消右边距
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }
}
