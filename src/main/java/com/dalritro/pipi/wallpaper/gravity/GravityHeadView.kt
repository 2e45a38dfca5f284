/*
 * Shows three header wallpaper slots, each with a preview image and a corner badge, and starts the
 * preview screen when a slot is tapped. bindHeader must run first: it inflates the header layout
 * into this view, stores the container, fragment and bean list, and attaches click listeners. The
 * setGravityHeaderImage methods then fill single slots and keep each bean for click reporting. A
 * tap reports an event and opens GravityPreviewActivity at that slot's zero-based index in the
 * bound list. Separately, each GravityNextPositionMessage received on the main thread may load an
 * interstitial ad into the stored container.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.gravity_wallpaper_header.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.EventTracker3
import unnamed.GravityNextPositionMessage
import unnamed.ImageLoader3
import unnamed.StringCrypto

class GravityHeadView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**第一张头图数据*/
    private var headerBean1: GravityBean? = null
    /**第二张头图数据*/
    private var headerBean2: GravityBean? = null
    /**第三张头图数据*/
    private var headerBean3: GravityBean? = null

    private var container: ViewGroup? = null
    /**
     * Only set by bindHeader; reading it earlier, for example in onMessageEvent, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment
    private var beanList: List<GravityBean>? = null

    /**
     * Uses the synthetic views of the inflated header, so it needs bindHeader to have run first.
     */
    fun setGravityHeaderImage1(header: GravityBean) {
        this.headerBean1 = header
        refreshVipTag(imgTag1, header.vipFeatures)
        refreshContent(header, gravityHeaderImage1)
    }

    fun setGravityHeaderImage2(header: GravityBean) {
        this.headerBean2 = header
        refreshVipTag(imgTag2, header.vipFeatures)
        refreshContent(header, gravityHeaderImage2)
    }

    fun setGravityHeaderImage3(header: GravityBean) {
        this.headerBean3 = header
        refreshVipTag(imgTag3, header.vipFeatures)
        refreshContent(header, gravityHeaderImage3)
    }

    /**
     * 角标：vipFeatures 为 1 时显示 VIP 标签，否则显示 3D 标签
     */
    private fun refreshVipTag(imageView: ImageView, vipFeatures: Int) {
        ImageLoader3.with(context)
            .loadResource(if (vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(imageView)
    }

    private fun refreshContent(bean: GravityBean, imageView: ImageView) {
        ImageLoader3.with(context).load(bean.previewImage)
            .into(imageView)
        // Enabled views receive taps, so the slot becomes clickable once its content is set.
        imageView.isEnabled = true
    }

    /**
     * 绑定头部视图数据
     */
    fun bindHeader(container: ViewGroup, fragment: Fragment, beans: List<GravityBean>) {
        this.fragment = fragment
        this.container = container
        beanList = beans
        val currentContainer =
            LayoutInflater.from(context.applicationContext).inflate(R.layout.gravity_wallpaper_header, null)
        // The inflated header fills this FrameLayout, and the synthetic view lookups below search
        // this child.
        addView(currentContainer,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initClickListeners()
    }

    /**
     * Slots are numbered from 1 here, and openPreview converts the number to a list index.
     */
    private fun initClickListeners() {
        gravityHeaderImage1
            .apply {
                this.setOnClickListener {
                    userClickReport(headerBean1)
                    openPreview(1)
                }
            }

        gravityHeaderImage2
            .apply {
                this.setOnClickListener {
                    userClickReport(headerBean2)
                    openPreview(2)
                }
            }

        gravityHeaderImage3
            .apply {
                this.setOnClickListener {
                    userClickReport(headerBean3)
                    openPreview(3)
                }
            }
    }


    private fun openPreview(position:Int){
        GravityPreviewActivity.start(context, GravityBeanList().apply {
            // Turns the slot number into a zero-based index: tapping slot 3 opens list index 2.
            this.position = position - 1
            this.listData = beanList as ArrayList<GravityBean>
        })
    }

    /**
     * 点击图片统计
     */
    private fun userClickReport(data:GravityBean?){
        // Sends a click event built from fixed decoded names and values.
        EventTracker3.report(
            StringCrypto.decode(""),
            EventTracker3.createEventParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode("")
            )
        )
    }

    /**
     * 按概率展示插屏广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: GravityNextPositionMessage) {
        // Falls back to 30 when there is no ad config or no probability value.
        val dp = AdManager.adConfig?.closedInsetScreensProbability ?: 30
        // The random value is in the range 0 to 99.
        val random = (Math.random() * 100).toInt()
        Tag.log("${StringCrypto.decode("")}${random}${StringCrypto.decode("")}${dp}")
        // With dp = 30, values 0 to 29 pass, so 30 of the 100 values show an ad. A dp of 100 or
        // more always passes, and a dp of 0 or less never does.
        if (random < dp) {
            // Builds an INSERT ad that shows itself once loaded, hosted in the container from
            // bindHeader. requireActivity throws if the fragment is not attached.
            AdSlot2.AdSlotBuilder(StringCrypto.decode(""),
                StringCrypto.decode(""),
                AdType.INSERT)
                .enableAutoShow()
                .withAdView(AdContainer().apply { setContainer(container) })
                .build()
                .load(fragment.requireActivity())
        }
    }

}
