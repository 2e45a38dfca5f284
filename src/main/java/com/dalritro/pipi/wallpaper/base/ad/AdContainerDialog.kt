/*
 * Full-screen popup that shows a loaded ad inside its own layout. The loader must be set before
 * the popup is created, because onCreate passes it the activity and a container rooted at
 * flAdRoot.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.AdContainer
import unnamed.AdSlot2

class AdContainerDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {
    var adLoader: AdSlot2? = null

    fun setAdLoaderNonNull(loader: AdSlot2) {
        adLoader = loader
    }

    override fun onCreate() {
        super.onCreate()
        val adContainer = AdContainer()
        adContainer.setAdRoot(findViewById<FrameLayout>(R.id.flAdRoot))
        adLoader?.show(mActivity, adContainer)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_screen_ad_container
    }
}
