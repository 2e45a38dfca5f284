/*
 * A centered popup shown after a download succeeds, with an optional hint, tracked button taps, a
 * tracked show event and a flow ad. Each time it is created it lowers the remaining set count kept
 * by WallPaperModuleHelper. withHintInfo must be called before the popup is created, because
 * onCreate reads hintInfo only once. belongType chooses both the ad slot and the popup-type value
 * sent with the show event, and wallPaperBean supplies the wallpaper id for that event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.EventTracker
import unnamed.StringCrypto

class DownloadSuccessHintDialog(
    var myContext: Activity,
    var belongType: Int = 0,
    var wallPaperBean: WallPaperBean? = null
) : BaseCenterPopupView(myContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    /**
     * An empty value hides the hint view instead of showing blank text.
     */
    var hintInfo: String = ""

    fun withHintInfo(hintInfo: String): DownloadSuccessHintDialog {
        this.hintInfo = hintInfo
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // This runs outside the try block, so the count still drops if the view setup below fails.
        WallPaperModuleHelper.decreaseRemainingSetCount()
        try {
            // 内容
            if (TextUtils.isEmpty(hintInfo)) {
                popupImplView.findViewById<TextView>(R.id.tvDownloadHintInfo).visibility =
                    View.GONE
            } else {
                popupImplView.findViewById<TextView>(R.id.tvDownloadHintInfo).visibility =
                    View.VISIBLE
                popupImplView.findViewById<TextView>(R.id.tvDownloadHintInfo).text = hintInfo
            }

            // 确认
            popupImplView.findViewById<TextView>(R.id.tvDownloadSure).setOnClickListener {
                // Records a tap on the confirm button before dismissing; the close icon below
                // sends its own event in the same way.
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )

                dismiss()
            }

            // 关闭
            popupImplView.findViewById<ImageView>(R.id.imgDownloadClose).setOnClickListener {
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                dismiss()
            }

            // 广告
            val adSlotBuilder = AdSlot2.AdSlotBuilder(
                StringCrypto.decrypt(if (belongType == 0) "" else ""),
                StringCrypto.decrypt(""), AdType.FLOW
            ).enableAutoShow()
            val adView = AdContainer()
            adView.setContainer(popupImplView.findViewById<FrameLayout>(R.id.flDownloadAd))
            adSlotBuilder.withAdView(adView).build().load(myContext)
        } catch (e : Exception){

        }
    }

    override fun onShow() {
        super.onShow()

        // Sent each time onShow runs. categoryId becomes empty when there is no current category,
        // and wallpaperId becomes empty when the bean or its id is null. popupType is filled only
        // for belongType 0 and 1 and is empty for any other value.
        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                type = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                id = StringCrypto.decrypt(""),
                categoryId = DetailPresenter.currentCategory()?.name ?: "",
                wallpaperId = wallPaperBean?.id?.toString() ?: "",
                age = AppConfig.getSex(),
                popupType = when (belongType) {
                    0 -> StringCrypto.decrypt("")
                    1 -> StringCrypto.decrypt("")
                    else -> ""
                }
            )
        )
    }
}
