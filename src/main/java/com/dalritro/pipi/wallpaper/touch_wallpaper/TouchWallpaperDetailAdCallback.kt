/*
 * Relays ad events from the AD_44035 slot to TouchWallpaperDetailAct: closing the ad calls
 * refreshState, and showing or failing reloads user info, with a toast on failure.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdCallbackAdapter
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.StringCrypto

class TouchWallpaperDetailAdCallback(
    private val act: TouchWallpaperDetailAct
) : AdCallbackAdapter() {
    override fun onAdClosed(ol: AdSlot2) {
        act.refreshState()
    }

    override fun onAdShowed(ol: AdSlot2) {
        AppConfig2.loadUserInfo()
    }

    override fun onAdFailed(ol: AdSlot2) {
        AppConfig2.loadUserInfo()
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    /**
     * On a special channel, a finished video loads AD_22020 with forced auto-show on the current
     * top activity.
     */
    override fun onAdVideoFinished(ol: AdSlot2) {
        if (AdManager.isSpecialChannel()) {
            AdSlot2.AdSlotBuilder(AdTag.AD_22020)
                .forceShow()
                .enableAutoShow()
                .build()
                .load(ActivityUtils.getTopActivity())
        }
    }
}
