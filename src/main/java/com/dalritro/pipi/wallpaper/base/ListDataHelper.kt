/*
 * Decides item by item, across successive pages, which list positions become ad slots. A position
 * counter kept until reset is compared with four configured offsets: a fixed feed position, a feed
 * interval after it, a fixed banner position and a banner interval after that. buildList and its
 * aliases pass each slot item to a callback and keep the list unchanged, while convertList can
 * insert a separate ad item before the slot item. applyAdType and its aliases record the type on
 * BaseBean items.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 列表广告位帮助类：按配置的固定位置与滑动间隔，给分页数据中的条目标记广告位类型
 * （fixedAdPos / n21AdPos 为信息流广告，bannerAdFixedPos / bannerAdN21Pos 为 BANNER 广告）
 */
class ListDataHelper {

    enum class ListAdType { NULL, FIXED_AD, N21_AD, BANNER_FIXED_AD, BANNER_N21_AD }

    /** 已处理的条目数（跨分页累计） */
    private var position = 0

    /** 当前条目的广告位类型 */
    private var currentType = ListAdType.NULL

    fun reset() {
        position = 0
        currentType = ListAdType.NULL
    }

    fun resetAdSlots() = reset()

    fun clear() = reset()

    /** 取下一个位置的广告位类型 */
    private fun nextType(): ListAdType {
        // The position advances even when ads are off, so items loaded while ads are blocked still
        // count and later slots keep matching list positions.
        val p = position++
        if (!AdManager.canShowAd()) return ListAdType.NULL
        val fixed = fixedAdPos()
        val n21 = n21AdPos()
        val bannerFixed = bannerAdFixedPos()
        val bannerN21 = bannerAdN21Pos()
        // Example with fixed 3, n21 5, bannerFixed 1 and bannerN21 0: position 1 is a banner, and
        // 3, 8 and 13 are feed ads. Feed cases are checked first and win where positions coincide.
        // A negative fixed never matches directly, but the interval still counts from it; fixed -1
        // with n21 5 gives feed ads at 4, 9 and 14.
        return when {
            p == fixed -> ListAdType.FIXED_AD
            n21 > 0 && p > fixed && (p - fixed) % n21 == 0 -> ListAdType.N21_AD
            bannerFixed >= 0 && p == bannerFixed -> ListAdType.BANNER_FIXED_AD
            bannerN21 > 0 && bannerFixed >= 0 && p > bannerFixed && (p - bannerFixed) % bannerN21 == 0 ->
                ListAdType.BANNER_N21_AD
            else -> ListAdType.NULL
        }
    }

    /** 逐条处理，广告位上的条目交给回调处理 */
    fun <T> buildList(list: List<T>, callback: (T, ListAdType) -> Unit): ArrayList<T> {
        // The capacity equals the input size, since buildList only marks items and never adds any.
        val result = ArrayList<T>(list.size)
        for (item in list) {
            // currentType keeps the last item's type after the loop, and createItem later reads
            // it.
            currentType = nextType()
            if (currentType != ListAdType.NULL) callback(item, currentType)
            result.add(item)
        }
        return result
    }

    fun <T> insertAds(list: List<T>, callback: (T, ListAdType) -> Unit): ArrayList<T> = buildList(list, callback)

    fun <T> insertAdItems(list: List<T>, callback: (T, ListAdType) -> Unit): ArrayList<T> = buildList(list, callback)

    fun <T> wrapList(list: List<T>, callback: (T, ListAdType) -> Unit): ArrayList<T> = buildList(list, callback)

    /**
     * 在广告位插入 getItemCallback 创建的广告条目（未给出时标记原条目）
     */
    fun <T> convertList(
        list: List<T>,
        getItemCallback: ((ListAdType) -> T)? = null,
        addCallback: (T, ListAdType) -> Unit
    ): ArrayList<T> {
        // Without an item factory, slot items are only marked in place and nothing is inserted.
        if (getItemCallback == null) return buildList(list, addCallback)
        val result = ArrayList<T>(list.size)
        for (item in list) {
            currentType = nextType()
            if (currentType != ListAdType.NULL) {
                // The ad item goes in before its slot item, so the output grows by one per slot,
                // while positions count input items only, not inserted ads.
                val adItem = getItemCallback(currentType)
                addCallback(adItem, currentType)
                result.add(adItem)
            }
            result.add(item)
        }
        return result
    }

    /** 标记条目的广告位类型 */
    fun <T> applyAdType(item: T, type: ListAdType): T {
        (item as? BaseBean)?.coverAdType = type
        // Items that are not BaseBean pass through unmarked.
        return item
    }

    fun <T> addItem(item: T, type: ListAdType): T = applyAdType(item, type)

    fun <T> onAdInserted(item: T, type: ListAdType): T = applyAdType(item, type)

    fun <T> bindAdItem(item: T, type: ListAdType): T = applyAdType(item, type)

    fun <T> submitItem(item: T, type: ListAdType): T = applyAdType(item, type)

    fun <T> bindItem(item: T, type: ListAdType): T = applyAdType(item, type)

    fun <T> onAdEvent(item: T, type: ListAdType): T = applyAdType(item, type)

    /** 按当前广告位类型标记条目 */
    fun <T> createItem(item: T): T = applyAdType(item, currentType)
}
