/*
 * Base VIP activity that posts EventBus events on back press or close, depending on which page
 * opened it, as recorded in the shared eventHelper.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityStack
import unnamed.CloseEvent
import unnamed.PageSource
import unnamed.StringCrypto
import unnamed.ViewCacheHost

abstract class BaseVipActivity : BaseActivity(), ViewCacheHost {

    open override fun onBackPressed() {
        if (eventHelper?.fromPage == PageTag.TRANSPARENT.des){
            EventBus.getDefault().post(PageSource(PageTag.TRANSPARENT.des))
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance, and any instance's onDestroy
         * clears it.
         */
        var eventHelper: EventHelper? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHelper = null
    }

    override fun closeActivity(closeId: Int) {
        // Finishes every stacked activity and dismisses the weakly held popup before this activity
        // finishes itself.
        ActivityStack.finishAll()
        WallPaperModuleHelper.popupRef?.get()?.dismiss()
        if (eventHelper?.fromPage == StringCrypto.decrypt("")) {
            EventBus.getDefault().post(CloseEvent())
        }
        finish()
    }
}
