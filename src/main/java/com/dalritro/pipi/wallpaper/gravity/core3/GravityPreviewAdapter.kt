/*
 * Binds each gravity wallpaper item in a list and runs the flow from picking an item, through
 * loading its elements and showing a live GL preview, to applying it as wallpaper. selectItem
 * stores the position in currentPosition, shows that row's progress overlay and starts an
 * ElementLoader. When loading succeeds, the old GLSurfaceView4D is released and a new one is built
 * inside the selected row once the row's background image has run its posted task. The set button
 * leads to onUseBean, which either applies at once or goes through a VIP/pay check, and on failure
 * through a support dialog and rewarded ad, before setWallpaperNow. setActivity must be called
 * before any click, since activity is lateinit, and viewHolders lets later callbacks reach rows by
 * position.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import unnamed.AdCallbackAdapter
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.DraggableModuleProvider
import unnamed.ElementLoadCallback
import unnamed.ElementLoader
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ModuleCallback
import unnamed.PermissionChecker
import unnamed.RenderConfig
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.ResultCallback3
import unnamed.StatsReporter
import unnamed.StringCrypto
import unnamed.Token
import unnamed.GravityWallpaperInfo

/**
 * 重力预览里的适配器
 */
class GravityPreviewAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_preview), DraggableModuleProvider {

    /**
     * The one live preview surface held by the adapter. showPreviewSurface replaces it, and
     * releasePreview or releaseSurface release it and set it to null.
     */
    private var surfaceView: GLSurfaceView4D? = null
    /**
     * Background image of the row whose preview is shown. It is made visible again before a new
     * preview is built and faded out after the surface is added.
     */
    private var backgroundView: ImageView? = null
    /**
     * Must be set through setActivity before the click, pay, permission or ad paths run, or
     * reading it throws.
     */
    private lateinit var activity: GravityPreviewActivity
    private var previewLayout: FrameLayout? = null

    /**
     * Index of the selected item. It starts at NO_POSITION until selectItem runs, and every later
     * getItem or viewHolders lookup in the wallpaper flow uses it.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    /**
     * Holders keyed by the layout position they were last bound at. A later bind at the same
     * position overwrites the entry.
     */
    private val viewHolders = hashMapOf<Int, BaseViewHolder>()

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // Recorded before binding so selectItem and the loader callbacks can find this row by
        // position.
        viewHolders[holder.layoutPosition] = holder
        bindItem(holder, item)
    }

    private fun bindItem(holder: BaseViewHolder, item: GravityBean) {
        // Only a vipFeatures value of 1 shows the tag, and any other value hides it. Both branches
        // set visibility, so a reused row never keeps the previous item's state.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.GONE
        }

        ImageLoader3.with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewBackground))

        // The background follows the theme setting at bind time. The click listener captures this
        // row's item for onUseBean, but setWallpaperNow later reads currentPosition.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).apply {
            setBackgroundResource(
                if (AppConfig2.isThemeEnabled()) R.drawable.bg_theme_c35_nature
                else R.drawable.bg_common_button_c35
            )
        }.setOnClickListener { v ->
            if (!DebouncingUtils.isValid(v, 1000)) {
                // A click within 1000 of the last valid click on the same view is dropped.
                return@setOnClickListener
            }
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    page = StringCrypto.decrypt(""),
                    element = StringCrypto.decrypt(""),
                    content = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    item_id = item.id.toString(),
                    sex = AppConfig2.getSex(),
                    from_page = GravityPreviewActivity.launcher.info
                )
            )
            // Non-union users go straight to onUseBean. Union users must first grant read/write
            // permission, and on denial they only see a toast.
            if (!AppConfig2.isUnionUser()) {
                onUseBean(item)
                return@setOnClickListener
            }
            PermissionHelper.requestRwPermission(
                activity, object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        onUseBean(item)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                })
        }
    }

    /**
     * 用户点击设置
     */
    private fun onUseBean(item: GravityBean) {
        // 服务端上报
        StatsReporter.report(
            request = ResourceRequest(
                resourceId = item.id.toString(),
                token = Token.createSixth(),
                source = ReportSource.channel
            ).apply {
                // Header and body are filled after construction through apply, with the first-day
                // value and the sex setting.
                header = AppConfig2.firstDayValue.toString()
                body = AppConfig2.getSex().toString()
            }
        )
        // The pay route is taken only when ads can show, the user holds none of the three VIP
        // tiers, and either the channel check with 288 passes or no free trial is available.
        // Otherwise the wallpaper is set at once.
        if (shouldShowAd()) {
            WallPaperModuleHelper.checkVipAndPay(
                this.activity,
                EventHelper().apply {
                    bean = item
                    // The same actionType value is passed by onUnlockClick.
                    actionType = 4
                    beanType = StringCrypto.decrypt("")
                    fromPage = StringCrypto.decrypt("")
                },
                object : ResultCallback3<Int, Int> {
                    override fun onSuccess(result: Int) {
                        setWallpaperNow()
                    }

                    // A failed check opens the unlock dialog instead of ending the flow.
                    override fun onFailure(code: Int) {
                        onUnlockClick()
                    }
                }
            )
        } else {
            setWallpaperNow()
        }
    }

    private fun setWallpaperNow() {
        // Reads the item at currentPosition, not the clicked item, so it requires selectItem to
        // have run first.
        val wallpaperInfo = GravityWallpaperInfo(getItem(currentPosition))
        val locationEnabled = PermissionChecker.hasRwPermission(context)
        // Only when this permission is already held does the success scene run and themeId and
        // videoPath get saved to SPUtils. requestPermission below runs in both cases, with request
        // code 200.
        if (locationEnabled) {
            WallPaperModuleHelper.callBySetSuccessful(
                activity, SetSuccessScene.WALLPAPER_3D, getItem(currentPosition), activity.getPageTag())
            SPUtils.getInstance().put(StringCrypto.decrypt(""), wallpaperInfo.themeId.toString())
            SPUtils.getInstance().put(StringCrypto.decrypt(""), wallpaperInfo.videoPath.toString())
        }

        PermissionChecker.requestPermission(
            activity,
            200,
            PermissionChecker.Request(
                wallpaperInfo.themeId,
                wallpaperInfo.videoPath,
                WallPaperModuleHelper.getCacheRootPath()
            )
        )
    }


    /**
     * Example: a month VIP gets false whatever the other checks return. A non-VIP user who can see
     * ads, on a channel that fails the 288 check, gets true only when no free trial is available.
     */
    private fun shouldShowAd(): Boolean {
        return AdManager.canShowAd()
                && !AppConfig2.isMonthVip()
                && !AppConfig2.isAnnualVip()
                && !AppConfig2.isSuperVip()
                && (AppConfig2.isSameChannel(288)
                || !WallPaperModuleHelper.isFreeTrialAvailable())
    }

    /**
     * 点击解锁
     */
    private fun onUnlockClick() {
        // Takes the selected item at the moment the dialog opens.
        val item = getItem(currentPosition)
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                bean = item
                actionType = 4
                fromPage = StringCrypto.decrypt("")
            },
            object : ModuleCallback {
                override fun onConfirm() {
                    // The loading indicator shown here is hidden in onAdLoaded or onAdFailed.
                    AppConfig2.showLoading(StringCrypto.decrypt(""), 1)
                    // A rewarded ad that shows itself once loaded. Both the failure and close
                    // callbacks call setWallpaperNow, so the user reaches it whether the ad plays
                    // or not.
                    AdSlot2.AdSlotBuilder(StringCrypto.decrypt(""), StringCrypto.decrypt(""), AdType.MOTIVATIONAL)
                        .enableAutoShow()
                        .withListener(object : AdCallbackAdapter() {
                            override fun onAdShown(slot: AdSlot2) {
                                EventTracker3.track2(
                                    StringCrypto.decrypt(""),
                                    EventTracker3.buildParams(
                                        page = StringCrypto.decrypt(""),
                                        element = StringCrypto.decrypt(""),
                                        action = StringCrypto.decrypt(""),
                                        state = StringCrypto.decrypt("")
                                    )
                                )
                            }

                            override fun onAdLoaded(slot: AdSlot2) {
                                AppConfig2.hideLoading()
                            }

                            override fun onAdFailed(slot: AdSlot2) {
                                AppConfig2.hideLoading()
                                // Even when the ad fails, the wallpaper is still applied.
                                setWallpaperNow()
                            }

                            override fun onAdClosed(slot: AdSlot2) {
                                EventTracker3.track2(
                                    StringCrypto.decrypt(""),
                                    EventTracker3.buildParams(
                                        page = StringCrypto.decrypt(""),
                                        element = StringCrypto.decrypt(""),
                                        content = StringCrypto.decrypt(""),
                                        action = StringCrypto.decrypt(""),
                                        state = StringCrypto.decrypt("")
                                    )
                                )
                                // Applies the wallpaper only after the ad is closed and the close
                                // event is tracked.
                                setWallpaperNow()
                            }
                        })
                        .build()
                        .load(activity)
                }
            })
    }

    fun setActivity(activity: GravityPreviewActivity) {
        this.activity = activity
    }

    fun setPreviewLayout(rlBottom: FrameLayout) {
        this.previewLayout = rlBottom
    }

    /**
     * Reports the preview of the item at this position and starts loading it. The position must
     * have a bound holder, because the lookup below uses !!.
     */
    fun selectItem(position: Int) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                page = StringCrypto.decrypt(""),
                element = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                from_page = GravityPreviewActivity.launcher.info
            )
        )
        // Indexes data directly, so position must lie between 0 and data.size - 1.
        val item = data[position]
        StatsReporter.report(
            request = ResourceRequest(
                resourceId = item.id.toString(),
                token = Token.createSixth(),
                source = ReportSource.preview
            ).apply {
                header = AppConfig2.firstDayValue.toString()
                body = AppConfig2.getSex().toString()
            }
        )
        // Must be set before startDownload, because the loader and its callbacks read
        // currentPosition.
        currentPosition = position
        Tag.i(StringCrypto.decrypt("") + currentPosition)
        // Shows the progress overlay, which is hidden again only in onSuccess for a matching id.
        viewHolders[currentPosition]!!.itemView.findViewById<RelativeLayout>(R.id.rlProgress)
            .visibility = View.VISIBLE
        startDownload()

    }

    private fun startDownload() {
        // Each callback compares the returned id with the item currently at currentPosition.
        val loader = ElementLoader(object : ElementLoadCallback {
            override fun onSuccess(id: Int) {
                // 有可能瞬间点击了其他项，它的回调早于之前的回调，就会导致显示不匹配
                if (getItem(currentPosition).id != id) {
                    return
                }
                // Example: the user selects A, then B at once. If A's success arrives first, A's
                // id differs from B's, so the callback returns and B's overlay stays until B's own
                // callback.
                AppConfig2.hideLoading()
                viewHolders[currentPosition]
                    ?.itemView?.findViewById<BoomTextView>(R.id.tvSetWallpaper)?.isEnabled = true
                viewHolders[currentPosition]
                    ?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE

                // Swaps the preview over to the item that just finished loading.
                releasePreview()
            }

            override fun onFailed(id: Int) {
                // Loading is hidden before the id check, so a stale failure still hides it but
                // shows no toast.
                AppConfig2.hideLoading()
                // 有可能瞬间点击了其他项，它的回调早于之前的回调，就会导致显示不匹配
                if (getItem(currentPosition).id != id) {
                    return
                }
                Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        })
        // Loads whichever item sits at currentPosition at call time.
        loader.load(getItem(currentPosition))
    }

    private fun releasePreview() {
        // The previous surface is released and dropped before a new one is built, and the previous
        // row's background is shown again.
        surfaceView?.releaseSurface()
        surfaceView = null
        backgroundView?.visibility = View.VISIBLE
        // With nothing selected, only the old preview is torn down.
        if (currentPosition != RecyclerView.NO_POSITION) {
            viewHolders[currentPosition]!!
                .itemView.findViewById<ImageView>(R.id.previewBackground)
                .apply {
                    // Keeps this row's background so showPreviewSurface can fade it out.
                    backgroundView = this
                }.post {
                    showPreviewSurface()
                }
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    page = StringCrypto.decrypt(""),
                    element = StringCrypto.decrypt(""),
                    content = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    item_id = getItem(currentPosition)?.id.toString(),
                    sex = AppConfig2.getSex(),
                    from_page = GravityPreviewActivity.launcher.info
                )
            )
        }
    }

    /**
     * 显示预览画面
     */
    private fun showPreviewSurface() {
        // themeId with the cache root locates the theme for ThemesListObject, and videoPath feeds
        // RenderObject. Both go into the render config and the new surface.
        val wallpaperInfo = GravityWallpaperInfo(getItem(currentPosition))
        val themeList = ThemesListObject(
            WallPaperModuleHelper.getCacheRootPath(),
            wallpaperInfo.themeId
        )
        val renderObj = RenderObject(wallpaperInfo.videoPath)
        surfaceView = GLSurfaceView4D(
            context, themeList, RenderConfig.Builder.build(
                renderObj, themeList
            )
        )
        viewHolders[currentPosition]!!.itemView.findViewById<FrameLayout>(R.id.previewView)
            .apply {
                // Clears any earlier preview in this row, then adds the new surface at full width
                // and height.
                removeAllViews()
            }.addView(
                surfaceView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        // Animates the background to the hidden state with a duration argument of 1200, uncovering
        // the surface beneath it.
        AnimationUtils.animate(
            backgroundView!!, AnimationUtils.AnimationState.STATE_HIDDEN,
            1200
        )
    }

    /**
     * Public release for callers outside the adapter. Unlike releasePreview, it neither touches
     * the background nor builds a new surface.
     */
    fun releaseSurface() {
        surfaceView?.releaseSurface()
        surfaceView = null
    }
}
