/*
 * Ad callback for one wallpaper list holder: a loaded ad is shown only if the holder is still at
 * the position stored as the slot tag, and a closed ad removes its list entry.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AdCallbackAdapter
import unnamed.AdSlot2

class WallPaperListAdapterCallback(
    private val holder: BaseViewHolder,
    private val adapter: WallPaperListAdapter
) : AdCallbackAdapter() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onAdClosed(adSlot: AdSlot2) {
        super.onAdClosed(adSlot)
        try {
            // A non-Int tag or an out-of-range position throws, and the exception is only logged.
            val adPosition = adSlot.tag as Int
            adapter.data.removeAt(adPosition)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdLoaded(adSlot: AdSlot2) {
        super.onAdLoaded(adSlot)
        // Subtracts header views so the position is compared as a data index, the same kind of
        // index onAdClosed removes.
        val currentPosition = holder.layoutPosition - adapter.headerLayoutCount
        if (adSlot.tag != currentPosition) {
            return
        }
        //移除View
        adSlot.clearAdView()
        adSlot.show(adapter.activity)
    }
}
