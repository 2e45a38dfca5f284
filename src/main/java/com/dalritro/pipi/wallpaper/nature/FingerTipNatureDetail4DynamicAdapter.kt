/*
 * Binds each wallpaper detail page in a paged list. convert fills a holder with the name, collect
 * count, lock view and preview image, wires its buttons, and then records the holder and bean in
 * the shared ItemStore under the holder's layout position. Later calls work through that record
 * instead of rebinding: refreshItem redraws collect info for one position, refreshLockViews
 * updates every recorded LockView when a BusEvent arrives on the main thread, and applyAdapterMode
 * switches all recorded pages between the float panel and the lock view. The adapter registers on
 * EventBus when it is built, and onDetach unregisters it.
 */
package com.dalritro.pipi.wallpaper.nature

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
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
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
import unnamed.ImageLoader3
import unnamed.ItemStore
import unnamed.StringCrypto

class FingerTipNatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    input: String?,
    generator: ItemStore
) : BaseDetailAdapter(
    activity,
    0,
    input,
    R.layout.fingertip_layout_wallpaper_detail_4_dynamic
) {
    /**
     * Shared store of bound pages keyed by layout position. Refresh and mode switches reach only
     * pages that convert has recorded here.
     */
    var dataSource = generator

    /**
     * Registration happens at construction, and the matching unregister is in onDetach. Until
     * onDetach runs, EventBus keeps this adapter as a subscriber.
     */
    init {
        EventBus.getDefault().register(this)
    }

    // The item view's tag records whether the float panel is currently shown
    private fun hideFloatPanel(holder: BaseViewHolder) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun showFloatPanel(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            onSetStaticWallpaperClick(holder, item)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            onDecorateClick(holder, item)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            onSetFloatWallpaperClick(holder, item)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            onSetWallpaperClick(holder, item)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag starts out null on a fresh view, and null is not equal to true. So the first
            // tap on an untouched page shows the panel, and the next tap hides it.
            if (holder.itemView.tag == true) {
                hideFloatPanel(holder)
            } else {
                showFloatPanel(holder, item)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // The tap is ignored if the last accepted tap on the same view came less than 1000 ms
            // earlier. For example, taps at 0 ms and 600 ms toggle the collect state only once.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000L)) return@setOnClickListener
            onCollectClick(item)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            // The event is recorded first and the multiclass screen is launched after it, both on
            // the same tap.
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    null,
                    item.id.toString(),
                    0,
                    getPageInfo(),
                    StringCrypto.decrypt(""),
                    null,
                    null,
                    0L,
                    null
                )
            )
            MulticlassWallpaperAct.launch(activity, item)
        }
    }

    private fun bindLockView(holder: BaseViewHolder, item: WallPaperBean) {
        // fromPage is passed as the lock code. resetToInputText runs last, after the activity and
        // bean are set.
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(item)
            .setLockCode(fromPage)
            .resetToInputText()
    }

    private fun bindItemContent(holder: BaseViewHolder, item: WallPaperBean) {
        // In COMMON mode only the float panel is shown, and the lock view's visibility is not
        // touched here. In any other mode, the panel is hidden and the lock view is made visible.
        if (adapterMode == AdapterMode.COMMON) {
            showFloatPanel(holder, item)
        } else {
            hideFloatPanel(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
        }
        bindCollectInfo(holder, item)
        bindLockView(holder, item)
        // Zoom fills the frame by cropping instead of letterboxing. The controller is turned off,
        // so playback controls are never drawn over the page.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader3.with(context).load(item.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun bindCollectInfo(holder: BaseViewHolder, item: WallPaperBean) {
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), item.collectStatus)
        setCountText(holder.itemView.findViewById(R.id.tvCollect), item.collectNum)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        refreshLockViews()
    }

    override fun refreshItem(index: Int) {
        try {
            // If no page is recorded for the index, the non-null assertion throws. The empty catch
            // turns that into a silent no-op.
            val data = dataSource.itemMap[index]!!
            bindCollectInfo(data.holder, data.bean)
        } catch (e: Exception) {}
    }

    override fun onDetach() {
        super.onDetach()
        // This runs after the base detach logic, so the adapter receives events until the end of
        // super.onDetach.
        EventBus.getDefault().unregister(this)
    }

    fun refreshLockViews() {
        // Every recorded entry is refreshed, including entries for positions that may no longer be
        // on screen.
        dataSource.itemMap.values.forEach {
            it.holder.itemView.findViewById<LockView>(R.id.lockView).refreshSettings()
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindItemContent(holder, item)
        bindClickListeners(holder, item)
        // Recording happens after binding, so the stored entry always matches what the holder
        // shows. A later bind at the same position replaces the earlier entry.
        dataSource.itemMap.put(holder.layoutPosition, DetailItem(holder, item))
    }

    override fun applyAdapterMode(newMode: AdapterMode) {
        // The base class updates its state first, so adapterMode already holds newMode for any
        // later convert. The loops below fix only the pages that are already recorded.
        super.applyAdapterMode(newMode)
        // Modes other than COMMON and TEXT_LOCK leave recorded pages unchanged.
        when (newMode) {
            AdapterMode.COMMON -> {
                for (entry in dataSource.itemMap.values) {
                    showFloatPanel(entry.holder, entry.bean)
                    entry.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }
            AdapterMode.TEXT_LOCK -> {
                for (entry in dataSource.itemMap.values) {
                    hideFloatPanel(entry.holder)
                    val lockView = entry.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.visibility = View.VISIBLE
                    lockView.resetToInputText()
                }
            }
            else -> {}
        }
    }
}
