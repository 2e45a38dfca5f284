/*
 * Binds each wallpaper detail page (zoomed video surface, preview image, author avatar and name,
 * VIP badge, collect count and icon, lock view) and wires its buttons. convert binds a page and
 * then records its holder and bean in dataManager.itemMap under the holder's layout position.
 * Later mode switches, collect refreshes and bus events reach pages that are already bound only
 * through that map. adapterMode decides whether the float layer or the lock view is shown, and
 * itemView.tag mirrors the float layer's visibility so a tap on the root can toggle it. The
 * adapter registers with the default EventBus when constructed and stays registered until onDetach
 * runs.
 */
package com.vellalia.kmbz.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BusEvent
import unnamed.DetailItem
import unnamed.EventTracker3
import unnamed.ImageBinder
import unnamed.ImageLoader3
import unnamed.ItemStore
import unnamed.StringCrypto

class CuteDetail4DynamicAdapter(
    activity: AppCompatActivity,
    channelId: String?,
    var dataManager: ItemStore
) : BaseDetailAdapter(
    activity,
    0,
    channelId,
    com.vellalia.kmbz.R.layout.cute_layout_wallpaper_detail_4_dynamic
) {
    init {
        // Registration needs the @Subscribe method below, and EventBus throws if a registered
        // class has none.
        EventBus.getDefault().register(this)
    }
    private fun bindContent(holder: BaseViewHolder, bean: WallPaperBean){
        // COMMON shows the float layer; every other mode hides it and makes the lock view visible
        // instead.
        when(adapterMode){
            AdapterMode.COMMON->{
                showFloatLayer(holder, bean)
            }
            else -> {
                hideFloatLayer(holder)
                holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
            }
        }

        bindCollectStatus(holder, bean)
        bindLockView(holder, bean)

        // Zoom mode fills the view by cropping the video rather than letterboxing it, and the
        // player controls are turned off.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            setUseController(false)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        val ivDetail = holder.itemView.findViewById<ImageView>(R.id.ivDetail)
        ImageLoader3.with(context).load(bean.wallpaperImg).into(ivDetail)
        ImageBinder.loadImage(holder.itemView.findViewById<ImageView>(R.id.iv_avatar),bean.author?.headUrl ?: "", 1000)
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = bean.author?.name
        holder.itemView.findViewById<ImageView>(R.id.iv_ic_vip).isVisible =
            bean.vipFeatures == 1
        holder.itemView.findViewById<TextView>(R.id.tvCollect).text = bean.collectNumStr
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect) as ImageView,bean.collectStatus)
    }
    /**
     * Both float-layer helpers also write the boolean visibility into itemView.tag, which the root
     * click listener reads to decide which way to toggle.
     */
    private fun hideFloatLayer(holder: BaseViewHolder) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }
    private fun showFloatLayer(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        holder.itemView.tag = true
    }

    /**
     * The lock view is reset to text input on every bind, so a recycled holder does not keep the
     * previous page's input state.
     */
    private fun bindLockView(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(bean)
            .setLockCode(fromPage)
            .resetToInputText()
    }

    private fun bindCollectStatus(holder: BaseViewHolder, bean: WallPaperBean) {
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect) as ImageView,bean.collectStatus)
    }

    /**
     * Listeners are set again on every bind, so each one captures the bean of the current page and
     * not of a recycled one.
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        val adapter = this
        holder.itemView.apply {
            findViewById<ImageView>(R.id.ivCharge).setOnClickListener { adapter.onSetFloatWallpaperClick(holder, bean) }
            findViewById<BLTextView>(R.id.setWallpaper).setOnClickListener { adapter.onSetWallpaperClick(holder, bean) }
            findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
                // tag holds whether the float layer is currently shown
                if(holder.itemView.tag == true){
                    adapter.hideFloatLayer(holder)
                }else{
                    adapter.showFloatLayer(holder,bean)
                }
            }
            findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
                // Records an analytics event carrying the wallpaper id and getPageInfo() before
                // opening the multiclass screen for this bean.
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        wallpaperId = bean.id.toString(),
                        isOpenWall = adapter.getPageInfo(),
                        source = StringCrypto.decrypt("")
                    )
                )
                MulticlassWallpaperAct.start(adapter.activity, bean)
            }
            findViewById<LinearLayout>(R.id.llCollect).setOnClickListener {
                // The debounce is keyed on the collect layout itself, so a second tap within 1000
                // ms of an accepted one is dropped, and onCollectClick is not called twice.
                if (!DebouncingUtils.isValid(holder.itemView.findViewById<LinearLayout>(R.id.llCollect), 1000)) {
                    return@setOnClickListener
                }
                adapter.onCollectClick(bean)
            }
            findViewById<LinearLayout>(R.id.ll_download).setOnClickListener {
                adapter.onSetStaticWallpaperClick(holder,bean)
            }
        }
    }

    /**
     * Reaches only pages stored in itemMap by convert, so refreshSettings runs once per stored
     * position.
     */
    fun refreshLocks() {
        dataManager.itemMap.forEach {
            it.value.getHolder().itemView.findViewById<LockView>(R.id.lockView).refreshSettings()
        }
    }

    /**
     * Runs on the main thread because refreshLocks touches views; any posted BusEvent triggers it,
     * whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(to: BusEvent) {
        refreshLocks()
    }

    /**
     * Only the collect icon is rebound, not the whole page. A position with no stored entry does
     * nothing, and any exception thrown while rebinding is swallowed.
     */
    override fun refreshItem(position: Int) {
        try {
            val data = dataManager.itemMap[position]
            data?.let {
                bindCollectStatus(it.getHolder(), it.getBean())
            }
        } catch (e: Exception) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The adapter is unregistered after the base class has detached.
        EventBus.getDefault().unregister(this)
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindContent(holder,bean)
        bindClickListeners(holder,bean)
        // The key is the layout position at bind time, so binding another bean at the same
        // position replaces the earlier entry.
        dataManager.itemMap.put(
            holder.layoutPosition,
            DetailItem(
                holder,
                bean
            )
        )
    }

    /**
     * Applies the new mode to every stored page right away, since bindContent only reads
     * adapterMode on the next bind. TEXT_LOCK hides the float layer and shows a reset lock view.
     * COMMON shows the float layer and hides the lock view. Any other mode leaves the bound views
     * unchanged.
     */
    override fun applyAdapterMode(mode: AdapterMode) {
        super.applyAdapterMode(mode)
        when(mode){
            AdapterMode.TEXT_LOCK->{
                dataManager.itemMap.forEach {
                    hideFloatLayer(it.value.getHolder())
                    val lockView = it.value.getHolder().itemView.findViewById<LockView>(R.id.lockView)
                    lockView.visibility =View.VISIBLE
                    lockView.resetToInputText()
                }
            }
            AdapterMode.COMMON->{
                dataManager.itemMap.forEach {
                    showFloatLayer(it.value.getHolder(),it.value.getBean())
                    it.value.getHolder().itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }
            else -> {

            }
        }
    }
}
