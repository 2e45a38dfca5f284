/*
 * Shows a pageable list of landing wallpapers where only the item at currentPosition runs a live
 * OpenGL preview. selectItem resets the previously active row, gives the shared element-group
 * adapter to the new row and asks LandingDetailHelper to load the detail. onLoadSuccess then fills
 * the group list and loads group 0 through LandingElementLoader, and renderItem publishes the
 * chosen group to LandingStore, sets up the renderer and enables the set-wallpaper button. One
 * GLSurfaceView, one renderer and one element-group adapter are shared by all rows and moved into
 * whichever row is current, with holders looked up through viewHolders by position.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

import unnamed.AppConfig2
import unnamed.ElementLoadCallback
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.LandingDetailHelper
import unnamed.LandingElementLoader
import unnamed.LandingRenderer
import unnamed.LandingStore
import unnamed.LandingWallpaperHelper
import unnamed.DraggableModuleProvider as LoadMoreProvider
import unnamed.PageTagResolver
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.StatsReporter
import unnamed.StringCrypto
import unnamed.Token

class LandingPreviewAdapter: BaseQuickAdapter<LandingBean,BaseViewHolder>(
    R.layout.item_landing_preview_list
), LoadMoreProvider, ElementLoadCallback {

    /**
     * Set through attachActivity. It supplies page names for tracking and is the host passed to
     * LandingWallpaperHelper. The button click dereferences it with !!, so attachActivity must run
     * before any click.
     */
    private var activity: Activity? = null
    // 元素组适配器
    private val elementGroupAdapter = ElementGroupAdapter().apply {
        // Tapping the group that is already selected does nothing. Otherwise selectedPosition is
        // updated before loading, because renderItem and the set-wallpaper click both read the
        // group through selectedPosition.
        setOnItemClickListener { _, _, position ->
            if (selectedPosition == position) return@setOnItemClickListener
            selectedPosition = position
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    pageName = PageTagResolver.resolve(activity).info
                )
            )
            // isFirst is false, so switching groups keeps the preview image as it is and only
            // re-renders.
            loadElementGroup(
                this@LandingPreviewAdapter.getItem(currentPosition).id,
                data[position],
                false
            )
        }
    }
    // 当前选中的item位置
    private var currentPosition = -1
    // glView壁纸预览
    private var glView: GLSurfaceView? = null
    // 渲染器
    private var renderer: LandingRenderer? = null
    // 保存每个item的ViewHolder
    private var viewHolders = HashMap<Int, BaseViewHolder>()
    // 分类
    private var category: CategoryBean? = null

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // Holders are keyed by layout position, so a recycled holder bound to a new position
        // overwrites that key. All later lookups through currentPosition depend on this map.
        viewHolders[holder.layoutPosition] = holder
        bindItem(holder, item)
        // Runs on every bind, but creates the view only once.
        ensureGlView()
    }

    /**
     * 确保glView存在
     */
    private fun ensureGlView() {
        if (glView == null) {
            // A single OpenGL ES 2.0 surface is created lazily and shared by every row.
            glView = GLSurfaceView(context).also {
                it.setEGLContextClientVersion(2)
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun bindItem(holder: BaseViewHolder, item: LandingBean) {
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView).
        let {
            ImageLoader3.with(context).load(item.previewImage).into(it)
        }
        // Only the value 1 shows the VIP label; any other value hides it.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.GONE
        }
        // The group strip stays INVISIBLE, keeping its space, until renderItem reveals it after
        // the first successful group load.
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).run {
            visibility = View.INVISIBLE
            layoutManager = LinearLayoutManager(this@LandingPreviewAdapter.context, RecyclerView.HORIZONTAL, false)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).run {
            setBackgroundResource(
                if (AppConfig2.isLoggedIn()) {
                    R.drawable.bg_theme_c35_nature
                } else {
                    R.drawable.bg_common_button_c35
                }
            )
            // Stays disabled until renderItem enables it, so the click cannot run before a group
            // has been rendered.
            isEnabled = false
            // The selected group is read when the click happens, not when the row is bound, so it
            // reflects the user's latest group choice.
            setOnClickListener {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        resourceId = item.id.toString() + StringCrypto.decrypt("") + item.elementGroup[elementGroupAdapter.selectedPosition].groupCode,
                        pageName = PageTagResolver.resolve(activity).info
                    )
                )
                val report =
                    ResourceRequest(item.id.toString(), Token.createFifth(), ReportSource.getSource()).apply {
                        cacheKey = LandingPreviewActivity.category?.code ?: ""
                        header = AppConfig2.getFirstDayValue().toString()
                        body = AppConfig2.getSex().toString()
                    }
                StatsReporter.report(
                    report
                )

                LandingStore.context = this@LandingPreviewAdapter.context
                LandingWallpaperHelper.onLandingClick(
                    activity!!,
                    item,
                    item.elementGroup[elementGroupAdapter.selectedPosition],
                    holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                )
            }
        }
    }

    /**
     * 加载失败时
     * @param id 加载的id
     */
    override fun onLoadFailed(id: Int) {
       // Drops results for an item that is no longer current. For example, if item id 10 was
       // selected and then the user moved to id 20, a late failure for 10 is ignored.
       if (getItem(currentPosition).id != id) return
        setLoadingVisible(false)
        Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    override fun onLoadSuccess(id: Int) {
        val bean = getItem(currentPosition)
        // 校验id是否一致
        if (bean.id != id) return

        // A freshly loaded item always starts with its first group selected, which matches the
        // group loaded below.
        elementGroupAdapter.selectedPosition = 0
        elementGroupAdapter.setList(getItem(currentPosition).elementGroup)
        // On later selections the renderer already exists, so the shared surface only needs
        // reattaching here, because resetPreviousItem removed it from the old row. On the first
        // load, setupRenderer attaches it instead.
        if (renderer != null) {
            viewHolders[currentPosition]?.itemView?.findViewById<FrameLayout>(
                R.id.landingPreviewView
            )?.addView(glView)
        }
        // 加载壁纸元素，加载第一个元素组
        if (bean.elementGroup.size > 0)
            // An item with no element groups never renders, so its button stays disabled and its
            // loading view stays shown.
            loadElementGroup(id, bean.elementGroup[0], true)
    }

    /**
     * 加载元素组
     * @param id  landing的id
     * @param bean landing的元素组
     * @param isFirst 是否为第一个元素组，为true时播放预览图隐藏动画
     */
    private fun loadElementGroup(id: Int, bean: LandingElementGroupBean, isFirst: Boolean) {
        // Shown on the current row and hidden by either callback below, unless the current item
        // changed meanwhile.
        setLoadingVisible(true)
        LandingElementLoader(id,object: ElementLoadCallback{
            override fun onLoadSuccess(id: Int) {
                // Same stale-result guard as the adapter's own callbacks, comparing against the
                // item that is current now.
                if (getItem(currentPosition).id != id) return
                setLoadingVisible(false)
                viewHolders[currentPosition]?.let {
                    renderItem(it,isFirst)
                }
            }

            override fun onLoadFailed(id: Int) {
                if (getItem(currentPosition).id != id) return
                setLoadingVisible(false)
                Toast.makeText(context,StringCrypto.decrypt(""),Toast.LENGTH_SHORT).show()
            }

        }).load(bean)
    }

    /**
     *  选中某个元素组，设置内部渲染器并绘制。
     *  首次加载时会播放预览图隐藏动画
     */
    private fun renderItem(holder: BaseViewHolder,isFirst: Boolean) {
        // Hops to the main thread before touching views and the GL surface.
        runOnMainThread {
            // 设置渲染器的资源id
            LandingStore.currentId = buildId(getItem(currentPosition))
            LandingStore.elementGroupItem =
                getItem(currentPosition).elementGroup[elementGroupAdapter.selectedPosition]
            // 设置渲染器
            setupRenderer()
            // Enabling the button here is what allows LandingWallpaperHelper to be reached from
            // the click handler.
            holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = true
            holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility = View.VISIBLE
            if (isFirst) {
                AnimationUtils.animate(
                    holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView),
                    AnimationUtils.AnimationState.STATE_HIDDEN,
                    1200L
                )
            }
        }
    }

    /**
     * 构造id
     */
    private fun buildId(bean: LandingBean) = bean.run {
        // When make is true, a suffix is appended to the numeric id; otherwise the id string is
        // used as is.
        if (make) {
            id.toString() + StringCrypto.decrypt("")
        } else {
            id.toString()
        }
    }

    private fun setupRenderer() {
        // setRenderer is called only once for the lifetime of the surface. Later renders only
        // pause and resume the surface so that it picks up the new LandingStore values.
        if (renderer == null) {
            renderer = LandingRenderer(context)
            // 渲染器需要在主线程设置一次即可，在Item中只需要做resume和pause的处理
            glView!!.setRenderer(renderer)
            viewHolders[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)
                ?.addView(glView)
        } else {
            glView?.onPause()
            glView?.onResume()
        }
    }

    /**
     * 重置之前的item
     */
    private fun resetPreviousItem() {
        // -1 means nothing has been selected yet, so there is no row to restore.
        if (currentPosition != -1) {
            // Detaching frees the shared group adapter for the next row. The remaining lines put
            // the old row back to its freshly bound look: GL surface removed, preview image and
            // loading view shown, group strip hidden.
            viewHolders[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = null
            viewHolders[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.removeAllViews()
            viewHolders[currentPosition]?.itemView?.findViewById<ImageView>(R.id.landingPreviewImageView)?.visibility = View.VISIBLE
            viewHolders[currentPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.visibility = View.VISIBLE
            viewHolders[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility = View.INVISIBLE
        }
    }



    /**
     * 设置 loading 的可见性
     */
    private fun setLoadingVisible(visible: Boolean) {
        viewHolders[currentPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.run {
            if (visible) {
                this.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE. This does nothing if no holder is cached for
                // currentPosition.
                this.visibility = View.GONE
            }
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Only meaningful after selectItem has set currentPosition.
     */
    fun currentItem(): LandingBean = getItem(currentPosition)

    fun videoAdContainer(): ViewGroup {
        // Expects a holder cached for currentPosition that contains the ad container; otherwise
        // the !! throws a NullPointerException.
        return viewHolders[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }


    /**
     * 移动到某个位置
     */
    fun selectItem(index: Int) {
        // Tracking and the stats report run even when the index is already selected, because they
        // come before the early return below.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                resourceId = getItem(index).id.toString(),
                pageName = PageTagResolver.resolve(activity).info
            )
        )
        val report =
            ResourceRequest(getItem(index).id.toString(), Token.createFifth(), ReportSource.getSourceTag()).apply {
                cacheKey = this@LandingPreviewAdapter.getCategory()?.code ?: ""
                header = AppConfig2.getFirstDayValue().toString()
                body = AppConfig2.getSex().toString()
            }
        StatsReporter.report(
            report
        )
        // Reselecting the current index stops here, so nothing is reset or reloaded.
        if (index == currentPosition) return
        resetPreviousItem()
        currentPosition = index
        // If the holder for the new index is not cached yet, the strip gets no adapter here. The
        // shared adapter is attached only through this path.
        viewHolders[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.
        let {
            it.adapter = elementGroupAdapter
        }
        // The adapter passes itself, as an ElementLoadCallback, to the helper. Its onLoadSuccess
        // and onLoadFailed check the id against the new current item.
        LandingDetailHelper(this).loadDetail(getItem(currentPosition))
    }

    fun getCategory(): CategoryBean? = category

}
