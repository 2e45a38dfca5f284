/*
 * Binds landing wallpaper items to three view types. Type 0 shows a plain preview, while types 1
 * and 2 draw the same preview and also load an ad into the flAd container. Each preview gets a
 * position-based background color and a Lottie effect. Its image comes from a cached local file
 * when one exists, otherwise from the remote preview URL. It also gets a label image chosen by
 * vipFeatures and a debug binder. Ads are loaded against the activity that was on top when the
 * first ad was bound.
 */
package com.dalritro.pipi.wallpaper.landing

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdSlot2
import unnamed.AdStatsManager
import unnamed.DraggableModuleProvider
import unnamed.GravityDebugBinder
import unnamed.ImageLoader3
import unnamed.StringCrypto

class LandingItemFragmenAdapter : BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>
    (null), DraggableModuleProvider {

    /**
     * Read once when the adapter is constructed; it is the root of every cached preview path built
     * in bindLandingItem.
     */
    private var savePath : String = WallPaperModuleHelper.getCacheRootPath()


    init {
        // Type 0 uses the list layout. Types 1 and 2 share the ad layout, which must contain flAd,
        // landingPreviewImage and the other ids bindLandingItem looks up.
        addItemType(0, R.layout.item_landing_adapter_list)
        addItemType(1, R.layout.item_landing_adapter_list_for_ad)
        addItemType(2, R.layout.item_landing_adapter_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // An item type outside 0 to 2 reaches no branch and is left unbound.
        when (item.type) {
            0 -> {
                bindLandingItem(holder, item)
            }
            // 广告
            1 -> {
                bindAd(1, holder, item)
            }
            // 广告
            2 -> {
                bindAd(2, holder, item)
            }
        }
    }


    /**
     * Resolved lazily and then kept, so every later ad load uses the same activity.
     */
    private val activity: Activity by lazy { ActivityUtils.getTopActivity() }

    private fun bindAd(
        adId: Int,
        holder: BaseViewHolder,
        bean: LandingBean
    ) {
        bindLandingItem(holder, bean)
        // Recycled holders reuse the container, so views left by an earlier ad are cleared before
        // loading.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd)
            .removeAllViews()
        // Id 1 maps to AD_33027 and id 2 to AD_33020; any other id gives null and skips loading.
        val ad: AdTag? = when (adId) {
            1 -> AdTag.AD_33027
            2 -> AdTag.AD_33020
            else -> null
        }
        ad?.let {
            // The slot is tagged with the holder's layout position and shown automatically once
            // loaded.
            AdSlot2.AdSlotBuilder(ad)
                .withTag(holder.layoutPosition)
                .withAdView(
                    AdStatsManager.wrapContainer(
                        holder.itemView.findViewById<FrameLayout>(R.id.flAd)
                    )
                )
                .enableAutoShow()
                .build().load(activity)
        }
    }

    private fun bindLandingItem(
        holder: BaseViewHolder,
        bean: LandingBean
    ) {
         val imageView = holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage)
         ListShowEffectHelper.bindEffect( holder.itemView
             .findViewById<LottieAnimationView>(R.id.lottieAnimView),bean )
         imageView.setBackgroundColor(getBackgroundColor(holder.layoutPosition))
         // The path is savePath + bean.id, then an extra segment only when bean.make is true, then
         // a fixed ending. Items whose make flag differs therefore look for different files.
         val stringBuffer = StringBuffer().apply { append(savePath) }
         stringBuffer.append(bean.id)
         if(bean.make ) stringBuffer.append(StringCrypto.decrypt(""))
         stringBuffer.append(StringCrypto.decrypt(""))
         val file = File(stringBuffer.toString())
         // A cached local copy takes priority over downloading bean.previewImage.
         if(file.exists()){
             ImageLoader3.with(context).loadFile(file).into(holder.itemView
                 .findViewById<ImageView>(R.id.landingPreviewImage))
         }else{
             ImageLoader3.with(context).load(bean.previewImage).into(
                 holder.itemView
                     .findViewById<ImageView>(R.id.landingPreviewImage)
             )
         }
         // Only vipFeatures == 1 shows the VIP tag; every other value shows bg_landing.
         if(bean.vipFeatures == 1){
             ImageLoader3.with(context).loadResource(R.mipmap.ic_list_item_vip_tag2).into(
                 holder.itemView
                     .findViewById<ImageView>(R.id.landingTypeLabel)) }else{
             ImageLoader3.with(context).loadResource(R.mipmap.bg_landing).into(
                 holder.itemView
                     .findViewById<ImageView>(R.id.landingTypeLabel)) }

         GravityDebugBinder.bind(holder.itemView
             .findViewById<LinearLayout>(R.id.llDebugRoot), bean)
    }

    /**
     * position % 4 cycles through four colors, so positions 0, 4 and 8 share one color and 1, 5
     * and 9 the next. The else branch is reached only for a negative position: layoutPosition -1
     * gives -1 % 4 == -1 in Kotlin.
     */
    private fun getBackgroundColor(position: Int): Int {
        var backgroundColor = 0
        when (position % 4) {
            0 -> backgroundColor = Color.parseColor(StringCrypto.decrypt(""))
            1 -> backgroundColor = Color.parseColor(StringCrypto.decrypt(""))
            2 -> backgroundColor = Color.parseColor(StringCrypto.decrypt(""))
            3 -> backgroundColor = Color.parseColor(StringCrypto.decrypt(""))
            else -> backgroundColor = Color.parseColor(StringCrypto.decrypt(""))
        }
        return backgroundColor
    }

}
