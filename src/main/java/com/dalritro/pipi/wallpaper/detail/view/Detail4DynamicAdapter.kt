/*
 * Binds each page of a dynamic wallpaper detail list: a video surface set to zoom with no
 * controls, a cover image, author, collect, tag and description content, a floating action panel,
 * and a lock-screen overlay. convert runs the binders and records each holder with its bean in
 * detailHolders, keyed by layout position. applyAdapterMode, refreshItem and refreshLocks later
 * walk that map to update pages that are already bound. The item view's tag is a Boolean flag:
 * showCommonMode sets it true, hideCommonMode sets it false, and a tap on the root reads it to
 * toggle the panel. The adapter registers with EventBus when built and unregisters in onDetach.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.BusEvent
import unnamed.DetailItem
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.IntegralEntranceManager
import unnamed.ItemStore
import unnamed.StringCrypto

/**
 * Passes 0 and the dynamic detail layout to the base adapter. detailHolders is the shared map of
 * bound pages that every bulk update in this class iterates.
 */
class Detail4DynamicAdapter(
    activity: AppCompatActivity,
    transitionName: String?,
    var detailHolders: ItemStore
) : BaseDetailAdapter(
    activity,
    0,
    transitionName,
    R.layout.layout_wallpaper_detail_4_dynamic
) {
    init {
        // Registration happens at construction and is undone only in onDetach, so the adapter
        // keeps receiving BusEvents until it is detached.
        EventBus.getDefault().register(this)
    }

    /**
     * Order matters: bindLockState also binds the content, lock view, player and cover, then
     * listeners are attached. The map entry written last replaces any earlier entry for the same
     * position, so later mode changes reach the holder now shown there.
     */
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindLockState(holder, bean)
        bindClickListeners(holder, bean)
        bindIntegralEntrance(holder)
        detailHolders.itemMap[holder.layoutPosition] = DetailItem(holder, bean)
    }

    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        IntegralEntranceManager.bindEntrance(holder.itemView.findViewById(R.id.moveIntegralEntrance))
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because refreshLocks touches views. Every BusEvent, whatever it
     * carries, re-reads the lock settings of all recorded pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        refreshLocks()
    }

    /**
     * Re-runs only bindContent (avatar, collect icon and count, author text, tags, description)
     * for a recorded position. It returns quietly when that position was never bound. Any
     * exception is swallowed, so a failed refresh leaves the page as it was.
     */
    override fun refreshItem(position: Int) {
        try {
            val item = detailHolders.itemMap[position] ?: return
            bindContent(item.getHolder(), item.getBean())
        } catch (e: Exception) {
            //IGNORE
        }
    }

    /**
     * In COMMON mode the float panel is shown and the tag set true, and the lock view's visibility
     * is left untouched. In any other mode the panel is hidden, the tag set false and the lock
     * view made visible.
     */
    private fun bindLockState(holder: BaseViewHolder, bean: WallPaperBean) {
        if (adapterMode == AdapterMode.COMMON) {
            showCommonMode(holder, bean)
        } else {
            hideCommonMode(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
        }
        bindContent(holder, bean)
        bindLockContent(holder, bean)
        with(holder.itemView) {
            // Zoom resize fills the page by cropping the video, and the player controller is
            // disabled so taps reach the root layout's toggle listener.
            findViewById<StyledPlayerView>(R.id.surfaceView).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                useController = false
            }
            //封面
            findViewById<ImageView>(R.id.ivDetail).apply {
                // The cover is made visible again on every bind, because a recycled holder may
                // come back with it hidden.
                visibility = View.VISIBLE
                ImageLoader3.with(context)
                    .load(bean.wallpaperImg)
                    .into(this)
            }
        }
    }

    private fun bindLockContent(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) {
        // Configures the lock view with the host activity, the bean and fromPage as its lock code,
        // then resets it to text input. The chain works only because each setter returns the
        // LockView.
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(bean)
            .setLockCode(fromPage)
            .resetToInputText()
    }


    private fun toggleFloatPanel(
        holder: BaseViewHolder,
        adapter: Detail4DynamicAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        // A tag of true hides the panel. False or an unset tag (null) shows it. For example, a
        // page first bound in TEXT_LOCK mode has tag false, so one tap shows the panel and binds
        // the VIP tag.
        if (holder.itemView.getTag() == true){
            adapter.hideCommonMode(holder)
        }else{
            adapter.showCommonMode(holder, bean)
        }
    }

    private fun onTextLockClick(
        bean: WallPaperBean,
        adapter: Detail4DynamicAdapter,
        view: View
    ) {
        // Sends two tracking events, both carrying the wallpaper id. The first uses the page info
        // as scene name, the second the page name resolved from fromPage. Then every recorded page
        // is switched to text-lock mode.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                act_id = StringCrypto.decrypt(""),
                object_name = StringCrypto.decrypt(""),
                scene_id = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                Encrypt = bean.id.toString(),
                scene_name = adapter.getPageInfo(),
                extra = StringCrypto.decrypt("")
            )
        )
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                act_id = StringCrypto.decrypt(""),
                object_name = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                Encrypt = bean.id.toString(),
                scene_name = TextLockManager.resolvePageName(adapter.fromPage)
            )
        )
        adapter.applyAdapterMode(AdapterMode.TEXT_LOCK)
    }

    private fun onMulticlassClick(
        bean: WallPaperBean,
        adapter: Detail4DynamicAdapter,
        view: View
    ) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                act_id = StringCrypto.decrypt(""),
                object_name = StringCrypto.decrypt(""),
                scene_id = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                Encrypt = bean.id.toString(),
                scene_name = adapter.getPageInfo(),
                extra = StringCrypto.decrypt("")
            )
        )
        // Tracks the tap, then opens the multiclass screen for this wallpaper from the host
        // activity.
        MulticlassWallpaperAct.start(adapter.activity, bean)
    }

    private fun onChargeClick(
        adapter: Detail4DynamicAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        adapter.onSetFloatWallpaperClick(holder, bean)
    }

    private fun onAuthorClick(
        bean: WallPaperBean,
        adapter: Detail4DynamicAdapter,
        view: View
    ) {
        // 跳转到作者个人信息页
        if (bean.author == null) return
        // A tap on the avatar does nothing when the bean has no author; otherwise it opens that
        // author's profile.
        AuthorUserInfoActivity.start(adapter.activity, bean.author!!)
    }

    private fun onCollectClick(
        holder: BaseViewHolder,
        adapter: Detail4DynamicAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        // Taps on the collect icon within 1000 ms of the last accepted one are dropped, which
        // keeps fast double taps from toggling the collect state twice.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById(R.id.ivCollect), 1000)) {
            return
        }
        adapter.onCollectClick(bean)
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        with(holder.itemView) {
            // 作者点击
            findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener { view ->
                onAuthorClick(bean, this@Detail4DynamicAdapter, view)
            }

            // 下载点击
            findViewById<ImageView>(R.id.ivDownload).setOnClickListener { view ->
                onDownloadClick(this@Detail4DynamicAdapter, holder, bean, view)
            }

            // 装饰点击
            findViewById<ImageView>(R.id.ivDecorate).setOnClickListener { view ->
                onDecorateClick(this@Detail4DynamicAdapter, holder, bean, view)
            }

            // 充电点击
            findViewById<ImageView>(R.id.ivCharge).setOnClickListener { view ->
                onChargeClick(this@Detail4DynamicAdapter, holder, bean, view)
            }

            // 设置壁纸点击
            findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { view ->
                onSetWallpaperClick(this@Detail4DynamicAdapter, holder, bean, view)
            }

            // 根布局点击，切换信息浮层
            findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view ->
                toggleFloatPanel(holder, this@Detail4DynamicAdapter, bean, view)
            }

            // 收藏点击
            findViewById<ImageView>(R.id.ivCollect).setOnClickListener { view ->
                onCollectClick(holder, this@Detail4DynamicAdapter, bean, view)
            }
            // 多类化
            findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener { view ->
                onMulticlassClick(bean, this@Detail4DynamicAdapter, view)
            }
            // 文字锁屏
            findViewById<ImageView>(R.id.ivTextLock).setOnClickListener { view ->
                onTextLockClick(bean, this@Detail4DynamicAdapter, view)
            }
        }
    }


    private fun onSetWallpaperClick(
        adapter: Detail4DynamicAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        adapter.onSetWallpaperClick(holder,bean)
    }

    public override fun applyAdapterMode(mode: AdapterMode) {
        // The base implementation runs first so the base adapter's mode state is updated before
        // pages are restyled.
        super.applyAdapterMode(mode)
        when (mode) {
            // COMMON shows the panel and VIP tag on every recorded page and hides its lock view.
            AdapterMode.COMMON -> {
                detailHolders.itemMap.values.forEach { item ->
                    showCommonMode(item.getHolder(), item.getBean())
                    item.getHolder().itemView.findViewById<LockView>(R.id.lockView).visibility =
                        View.GONE
                }
            }

            // TEXT_LOCK hides the panel on every recorded page, shows its lock view and returns it
            // to text input. Other modes change only the base state.
            AdapterMode.TEXT_LOCK -> {
                detailHolders.itemMap.values.forEach { item ->
                    hideCommonMode(item.getHolder())
                    item.getHolder().itemView.findViewById<LockView>(R.id.lockView).apply {
                        visibility = View.VISIBLE
                        resetToInputText()
                    }
                }
            }

            else -> Unit
        }
    }

    private fun bindContent(holder: BaseViewHolder, bean: WallPaperBean) {
        // The avatar URL is null when the bean has no author, and loadImage receives that null as
        // is.
        loadImage(
            context,
            holder.itemView.findViewById(R.id.imgAuthor),
            bean.author?.headUrl
        )
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), bean.collectStatus)
        setCountText(holder.itemView.findViewById(R.id.tvCollect), bean.collectNum)
        // The designer name is shown after a decrypted prefix string.
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            "${StringCrypto.decrypt("")}${bean.designer}"
        // 展示标签
        bindTags(holder.itemView.findViewById(R.id.rcvDetailTag), bean.tags)
        // 展示壁纸描述
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }


    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {
        // The VIP tag appears only when vipFeatures is exactly 1.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility =
                View.VISIBLE
            // In IAA mode, and only when a product is selected, the tag text becomes a prefix plus
            // that product's showAmount. Otherwise the text from the layout or an earlier bind is
            // kept.
            if (AppConfig2.isIaaMode()) {
                PayManager.getSelectedProduct()?.let {
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text =
                        "${StringCrypto.decrypt("")}${it.showAmount}"
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }

    private fun hideCommonMode(holder: BaseViewHolder) {
        // The false tag tells toggleFloatPanel that the next tap should show the panel again.
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }


    private fun showCommonMode(holder: BaseViewHolder, bean: WallPaperBean) {
        // The true tag lets the next root tap hide the panel. The VIP tag is rebound each time the
        // panel is shown, so a change in IAA mode or in the selected product appears then.
        holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        // Vip 标识
        bindVipTag(holder, bean)
    }

    private fun onDownloadClick(
        adapter: Detail4DynamicAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        adapter.onSetStaticWallpaperClick(holder, bean)
    }

    private fun onDecorateClick(
        adapter: Detail4DynamicAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        adapter.onDecorateClick(holder, bean)
    }

    fun refreshLocks() {
        // Calls refreshSettings on the lock view of every recorded page, whether or not that lock
        // view is visible.
        detailHolders.itemMap.values.forEach {
            it.getHolder().itemView.findViewById<LockView>(R.id.lockView)
                .refreshSettings()
        }
    }


}
