/*
 * Shows a list of VIP products and picks one as the default selection. loadProducts drops
 * subscription products when the user is logged in, then asks chooseDefaultIndex for a starting
 * position, hands the list to the adapter and reports the preselected item through the callback.
 * The default comes from a chain of index helpers, each returning -1 when nothing matches.
 */
package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppConfig

abstract class BaseVipProductAdapter(layoutRes: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutRes) {

    /**
     * Position of the highlighted product in the adapter data; it is reset on each loadProducts
     * call and stays 0 even when the list is empty.
     */
    var selectedIndex = 0

    fun loadProducts(
        productList: ArrayList<VipProductBean>,
        payType: PayType,
        autoSelectCallback: (VipProductBean) -> Unit,
    ) {
        var list = productList

        if (AppConfig.isLoggedIn()) {
            val filtered = ArrayList<VipProductBean>()
            for (item in list) {
                if (!PayManager.isSubscriptionProduct(item)) {
                    filtered.add(item)
                }
            }
            list = filtered
        }

        selectedIndex = chooseDefaultIndex(list)
        setList(list)

        // An empty list still yields index 0 from chooseDefaultIndex, so this range check keeps
        // the callback from firing with no product.
        if (selectedIndex in 0 until data.size) {
            autoSelectCallback.invoke(data[selectedIndex])
        }
    }

    // Preference order depends on the pay state; falls back to the first item.
    private fun chooseDefaultIndex(list: ArrayList<VipProductBean>): Int {
        // When logged in, subscription products were already filtered out, so the first step finds
        // nothing and the choice falls to payment channels.
        if (PayManager.isTargetAppInstalled()) {
            var index = indexOfFirstMatchingProduct(list)
            if (index != -1) return index
            index = indexOfAliPayItem(list)
            if (index != -1) return index
            index = indexOfWxPayItem(list)
            if (index != -1) return index
        } else {
            var index = indexOfWxPayItem(list)
            if (index != -1) return index
        }
        return 0
    }

    private fun indexOfFirstMatchingProduct(list: ArrayList<VipProductBean>): Int {
        for (i in list.indices) {
            if (PayManager.isSubscriptionProduct(list[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the first item with any channel whose code equals the pay type's code, skipping
     * items whose channel list is null; channels [WX] at 0 and [ALI] at 2 give 2 for ALI.
     */
    private fun indexOfItemSupportingPayType(list: ArrayList<VipProductBean>, type: PayType): Int {
        var found = -1
        for (i in list.indices) {
            val channels = list[i].payChannel
            if (channels != null) {
                for (channel in channels) {
                    if (channel.channelCode == type.code) {
                        found = i
                    }
                }
            }
            if (found != -1) return i
        }
        return found
    }

    private fun indexOfAliPayItem(list: ArrayList<VipProductBean>): Int {
        return indexOfItemSupportingPayType(list, PayType.ALI)
    }

    private fun indexOfWxPayItem(list: ArrayList<VipProductBean>): Int {
        return indexOfItemSupportingPayType(list, PayType.WX)
    }
}
