/*
 * Reports an ad's load and show events for one wallpaper detail item. Each event is tagged with
 * the source type, the current category name and a page id. When the ad shows or closes, control
 * goes back to BaseDetailAdapter.afterAdDone. A failed ad only calls AppConfig2.loginInfo. A
 * successful load may also start a second ad, AD_22020, on the top activity.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdCallbackAdapter
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.PageTagResolver
import unnamed.StringCrypto

class BaseDetailAdapterAdCallback6(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : AdCallbackAdapter() {

    override fun onAdShow(adSlot: AdSlot2) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                when {
                    adapter.getSourceType() == 0 -> StringCrypto.decrypt("")
                    adapter.getSourceType() == 1 -> StringCrypto.decrypt("")
                    else -> ""
                },
                categoryName = DetailPresenter.getCurrentCategory()?.name
                    ?: "",
                pageId = PageTagResolver.resolve(adapter.getActivity()).info
            )
        )
        BaseDetailAdapter.afterAdDone(adapter, holder, bean)
    }

    override fun onAdFailed(adSlot: AdSlot2) {
        AppConfig2.loginInfo()
    }

    override fun onAdClosed(adSlot: AdSlot2) {
        AppConfig2.loginInfo()
        BaseDetailAdapter.afterAdDone(adapter, holder, bean)
    }

    override fun onAdLoaded(adSlot: AdSlot2) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""), state = StringCrypto.decrypt(""),
                source = when {
                    adapter.getSourceType() == 0 -> StringCrypto.decrypt("")
                    adapter.getSourceType() == 1 -> StringCrypto.decrypt("")
                    else -> ""
                },
                categoryName = DetailPresenter.getCurrentCategory()?.name
                    ?: "",
                pageId = PageTagResolver.resolve(adapter.getActivity()).info
            )
        )

        // The follow-up ad loads only on a special channel with source type 0. With source type 1
        // or any other value, nothing more is loaded.
        if (AdManager.isSpecialChannel() && adapter.getSourceType() == 0) {
            // The builder sets forceShow and enableAutoShow. The ad loads against whichever
            // activity ActivityUtils reports as topmost, which may not be the adapter's activity.
            AdSlot2
                .AdSlotBuilder(AdTag.AD_22020)
                .forceShow()
                .enableAutoShow()
                .build().load(ActivityUtils.getTopActivity())
        }
    }
}
