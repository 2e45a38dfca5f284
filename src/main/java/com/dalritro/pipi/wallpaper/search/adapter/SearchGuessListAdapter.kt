/*
 * Binds each guess item to a row of a ranked list. The row shows the item's name and its one-based
 * position. The first three positions get their own rank color, and the name's color depends on
 * whether the item's type is 2.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import unnamed.StringCrypto

class SearchGuessListAdapter : BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list){
    override fun convert(holder: BaseViewHolder, item: SearchGuessItem) {


        with(holder){
           itemView.findViewById<TextView>(R.id.tvTagName).text = item.guessName
            // layoutPosition is zero-based, so the first row shows 1 and the tenth shows 10.
            itemView.findViewById<TextView>(R.id.imgRankNum).text = (this.layoutPosition+1).toString()

            // setRankColor handles only positions 0 to 2, so the rank text color of later rows is
            // not set here.
            setRankColor(itemView.findViewById<TextView>(R.id.imgRankNum), this.layoutPosition)
            itemView.findViewById<TextView>(R.id.tvTagName)
                .setTextColor(if (item.type == 2) {
                    Color.parseColor(StringCrypto.decrypt(""))
                }else {
                    Color.parseColor(StringCrypto.decrypt(""))
                })

        }

    }

    /**
     * Positions outside 0 to 2 match no branch and leave the view unchanged.
     */
    private fun setRankColor(view:TextView, position:Int){
        when(position){
            0 -> {
                view.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            }
            1 -> {
                view.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            }
            2 -> {
                view.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            }
        }
    }


}
