/*
 * Maps the auto-shown AD_22016 slot's callbacks onto AdStateEnum values for one listener.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/**
 * 主页插屏：加载后自动展示，并把广告的状态（展示、展示失败、关闭、结束）告诉调用方
 */
object InsertAdManager {
    /**
     * Each call builds and loads a new slot; nothing is kept here between calls.
     */
    fun showInsertAd(activity: Activity, listener: AdStateListener) {
        AdSlot2.AdSlotBuilder(AdTag.AD_22016)
            .enableAutoShow()
            .withListener(object : AdCallbackAdapter() {
                // A failed load is reported as SHOW_FAILED, the same as a failed show, so the
                // listener cannot tell the two apart.
                override fun onAdFailed(slot: AdSlot2) = listener.onStateChanged(AdStateEnum.SHOW_FAILED)

                override fun onShowFailed(slot: AdSlot2) = listener.onStateChanged(AdStateEnum.SHOW_FAILED)

                override fun onAdShowed(slot: AdSlot2) = listener.onStateChanged(AdStateEnum.SHOWED)

                override fun onAdClosed(slot: AdSlot2) = listener.onStateChanged(AdStateEnum.CLOSE)

                override fun onFinish(slot: AdSlot2) = listener.onStateChanged(AdStateEnum.FINISH)
            })
            .build()
            .load(activity)
    }
}
