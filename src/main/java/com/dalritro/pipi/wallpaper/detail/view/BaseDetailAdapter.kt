/*
 * Base adapter for the dynamic and static wallpaper detail lists. It binds the shared pieces of
 * each page: collect and like icons, counts, the tag strip and images. It also turns button taps
 * into tracked actions. A set tap sends events and stats, then either goes straight on or asks
 * WallPaperModuleHelper.checkVipAndPay; a blocked result shows a support dialog and a rewarded
 * video whose close callback resumes the same path. Each path ends in a storage or overlay
 * permission check and then a download or save, which uses the progress overlay
 * clDetailDownloadProgress in the host activity. wallpaperType (0 dynamic, 1 static) chooses the
 * branch at most steps, and the companion object lets outside callbacks reach the private steps.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.addAction
import com.dalritro.pipi.wallpaper.detail.removeAction
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import java.util.ArrayList
import unnamed.AccessibilityHelper
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.AppFlavor
import unnamed.DialogBuilder
import unnamed.ProgressCallback
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.MediaSaver2
import unnamed.ModuleCallback
import unnamed.PageTagResolver
import unnamed.PermissionRequestTracker
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.ResultCallback3
import unnamed.ResultCallback5
import unnamed.StatsReporter
import unnamed.StringCrypto
import unnamed.Token

/**
 * 动态 静态 壁纸列表 公共部分
 */
abstract class BaseDetailAdapter(
    open var activity: AppCompatActivity,
    open var wallpaperType: Int = 0,
    var fromPage: String? = "", @LayoutRes layoutId: Int
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutId){
    // 适配器运行模式 默认模式
    var adapterMode = AdapterMode.COMMON

    /**
     * Starts at construction time, so the first interval counts from when the adapter was created;
     * only takeElapsedMillis moves it forward, and only when the interval is positive.
     */
    var lastClickTime = System.currentTimeMillis()

    // 来自页面信息
    private val fromPageInfo by lazy { PageTagResolver.resolve(activity).info }
    /**
     * 计算距上次记录的时间间隔, 间隔不为正时返回 -1
     */
    fun takeElapsedMillis():Long{
        // Example: lastClickTime 1000 and now 1500 return 500 and store 1500. If the clock reads
        // the same millisecond or earlier, -1 is returned and lastClickTime is kept.
        val currentTimeMillis = System.currentTimeMillis()
        val elapsedMillis = currentTimeMillis- lastClickTime
        return if (elapsedMillis > 0) {
            lastClickTime = currentTimeMillis
            elapsedMillis
        } else {
            -1
        }
    }
    /**
     * The flavor check picks the icon family: when AppFlavor.getFlavor() equals the decrypted
     * constant, the fingertip icons are used, otherwise the default ones. Inside either family,
     * isCollect picks the filled or the empty icon.
     */
    fun setCollectIcon(ivCollect: ImageView, isCollect: Boolean) {
        ivCollect.setImageResource(
            if (AppFlavor.getFlavor() == StringCrypto.decrypt("")) if (isCollect) R.mipmap.fingertip_ic_collect_yes else R.mipmap.fingertip_ic_collect_no else if (isCollect) R.mipmap.ic_collect_yes else R.mipmap.ic_collect_no
        )
    }

    /**
     * The flag, named isCollect here, only chooses between the filled and the empty like icon; no
     * other state is read.
     */
    fun setLikeIcon(ivLike: ImageView, isCollect: Boolean) {
        ivLike.setImageResource(
            if (isCollect) R.mipmap.ic_like_yes else R.mipmap.ic_like_no
        )
    }


    /**
     * 收藏数标准化
     */
    fun setCountText(tvCount: TextView, count: Int) {
        // Counts from 10000 up are shown in units of ten thousand with two decimals and a
        // decrypted suffix, e.g. 12345 becomes "1.23" plus the suffix. 9999 and smaller, including
        // negative values, are shown as plain digits.
        tvCount.text = if (count >= 10000) NumberUtils.format(count / 10000f, 2) + StringCrypto.decrypt("") else count.toString()
    }
    /**
     * 收藏数标准化
     */
    fun setCountTextCompact(tvCount: TextView, count: Int) {
        // Same rule and same output as setCountText, e.g. 20000 gives "2.00" plus the suffix and
        // 500 gives "500".
        tvCount.text = if (count >= 10000) NumberUtils.format(count / 10000f, 2) + StringCrypto.decrypt("") else count.toString()
    }

    /**
     * 设置标签
     */
    fun bindTags(rv: RecyclerView, tag: String?) {
        // Hidden first so that a null tag or a parse failure leaves no tag strip from an earlier
        // bind of a recycled view; INVISIBLE keeps the strip's space in the layout.
        rv.visibility = View.INVISIBLE
        if (tag == null) return
        // Two decrypted substrings are removed from the raw tag text before it is split into
        // pieces.
        var newString = tag.replace(StringCrypto.decrypt(""), "", false)
        newString = newString.replace(StringCrypto.decrypt(""), "", false)
        try {
            val tagList = ArrayList<String>()
            for (value in newString.split(StringCrypto.decrypt(""))) {
                // Each piece loses its first and last character. A piece shorter than two
                // characters, which includes an empty tag string, makes substring throw; the catch
                // then leaves the strip invisible.
                tagList.add(value.substring(1, value.length - 1))
            }
            // The strip is shown only after every piece has parsed, so a single bad piece hides
            // all tags.
            if (tagList.size > 0) {
                rv.visibility = View.VISIBLE
                // A new TagAdapter and FlexboxLayoutManager are made on every bind, so tags wrap
                // into rows from left to right at their own widths.
                val tagAdapter = TagAdapter()
                val layoutManager = FlexboxLayoutManager(activity)
                layoutManager.flexDirection = FlexDirection.ROW //主轴为水平方向，起点在左端
                layoutManager.flexWrap = FlexWrap.WRAP //按正常方向换行
                layoutManager.justifyContent = JustifyContent.FLEX_START //沿主轴起点对齐
                rv.layoutManager = layoutManager
                rv.adapter = tagAdapter
                tagAdapter.setList(tagList)
            }
        } catch (e: Exception) {
            // 解析异常时不添加tag
        }
    }



    /**
     * Reward ads are allowed only when AdManager permits ads, the user holds none of the month,
     * annual or super VIP flags, and no free trial is available. shouldShowVideoAd applies the
     * same checks, except that on channel 288 it ignores the free trial.
     */
    private fun canShowRewardAd(): Boolean {
        return AdManager.canShowAd()&&!AppConfig.isMonthVip&&!AppConfig.isAnnualVip && !AppConfig.isSuperVip &&!WallPaperModuleHelper.isFreeTrialAvailable()
    }

    /**
     * 监测是否可以展示视频
     * true 可以展示视频
     */
    private fun shouldShowVideoAd():Boolean=
        AdManager.canShowAd()&&!AppConfig.isMonthVip
        &&!AppConfig.isAnnualVip && !AppConfig.isSuperVip && ( AppConfig.isSameChannel(288 ) || !WallPaperModuleHelper.isFreeTrialAvailable())

    /**
     * Used by the generic set button. After tracking, a DetailActivity host whose extraIntArray
     * contains 0 skips the ad gate. Otherwise checkVipAndPay decides: success sets the wallpaper,
     * a block shows the support ad first.
     */
    open  fun onSetWallpaperClick(holder: BaseViewHolder, bean: WallPaperBean,isSuperVip:Boolean=false) {
        //设置壁纸点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                extendParam = DetailPresenter.getCategory()?.name.toString(),
                 goodsId = bean.id.toString(),
                vipStatusParam = AppConfig.sex,
                fromName = fromPageInfo,
                wallpaperType = if (wallpaperType==0) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
            interval = takeElapsedMillis()  ))


        // 添加统计
        StatsReporter.report(ResourceRequest(bean.id.toString(),
            if (wallpaperType==0) Token.createFirst() else Token.createSecond(),ReportSource.defaultSource()).apply {
            // A null category gives the string "null" here, because toString is called on the
            // nullable id.
            cacheKey=DetailPresenter.getCategory()?.id.toString()
            header= AppConfig.firstDayValue.toString()
            body= AppConfig.sex.toString()
        })
        // Only a DetailActivity host supplies extraIntArray; any other host, or a null array,
        // gives disTrial false.
        val activityIds = (activity as? DetailActivity)?.extraIntArray
        val disTrial =if ((activity is DetailActivity ) && activityIds != null ) activityIds.contains(0)  else false
        //是否可播放广告
        val shouldShowVideoAd = shouldShowVideoAd()
        // Either ads are not allowed for this user or the host turned the gate off, so the
        // wallpaper is set with no VIP or ad step.
        if (!shouldShowVideoAd || disTrial) {
            setWallpaperByMode(holder, bean)
        } else {
            // checkVipAndPay gets an EventHelper that describes the action; onSuccess goes on to
            // set the wallpaper, and onBlocked routes through the rewarded video.
            WallPaperModuleHelper.checkVipAndPay(activity,EventHelper().apply {
                // apply changes the caller's bean in place: its beanType is set from its own type
                // (0 dynamic, 1 static, anything else NONE) before it is handed over.
                this.bean=bean.apply {
                    // 按壁纸自身类型设置
                    beanType = when(this.type){
                        0-> BeanType.WALLPAPER_DYNAMIC
                        1-> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                // actionType 7 marks the super VIP entry and 0 the normal one; showCollectVideoAd
                // repeats the same choice so the dialog sees the same value.
                actionType = if (isSuperVip)7 else 0
                beanType = if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
                fromPage=if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
            }, object : ResultCallback3<Int, Int> {
                override fun onSuccess(result: Int) {
                    setWallpaperByMode(holder, bean)
                }

                override fun onBlocked(result: Int) {
                    // isSuperVip is passed on so the support dialog gets the same actionType; when
                    // the ad closes, CollectVideoAdCallback calls setWallpaperByMode.
                    showCollectVideoAd(holder, bean, isSuperVip)
                }
            })

        }
    }

    /**
     * 根据壁纸模式设置壁纸
     */
    private fun setWallpaperByMode(holder: BaseViewHolder, bean: WallPaperBean) {
        // Dynamic wallpapers follow the service's current mode. In MULTICLASS mode a dialog asks
        // the user: mode 1 sets this wallpaper alone, any other choice adds it to the multiclass
        // set. Static wallpapers open the static dialog, and other types do nothing.
        if (wallpaperType == 0) {
            when (VideoWallpaperService.getWallpaperMode()) {
                WallpaperMode.SINGLE -> setSingleWallpaper(bean)
                WallpaperMode.MULTICLASS -> DialogBuilder.Builder(context)
                    .dialog(SetMultiWallpaperDialog(context) { _, mode ->
                        if (mode == 1) {
                            setSingleWallpaper(bean)
                        } else {
                            MulticlassWallpaperSetHelper.addWallpaper(activity, bean)
                        }
                    }).show()
            }
        } else if (wallpaperType == 1){
            // 静态设置
            WallPaperModuleHelper.showStaticWallpaperDialog(activity, bean)
        }
    }

    /**
     * 单个动态壁纸 已下载直接设置, 否则先下载
     */
    private fun setSingleWallpaper(bean: WallPaperBean) {
        // The local file path decides the route: an existing file is applied at once, otherwise
        // downloadWallpaper fetches it with setType 0 and applies it after the download.
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        if (File(filePath).exists()) {
            WallPaperModuleHelper.applyVideoWallpaper(bean, activity, 1, false)
        } else {
            downloadWallpaper(bean, 0)
        }
    }

    /**
     * 充电动画 已下载直接设置, 否则先下载
     */
    private fun applyChargeWallpaper(bean: WallPaperBean) {
        // A charge animation whose file already exists is shown and reported as a CHARGE_ANIM
        // success at once; otherwise downloadWallpaper with setType 1 does both after the
        // download.
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        if (File(filePath).exists()) {
            ChargeManager.showChargeWallPaper(activity, bean)
            WallPaperModuleHelper.callBySetSuccessful(activity, SetSuccessScene.CHARGE_ANIM, bean,
                PageTagResolver.resolve(activity))
        } else {
            downloadWallpaper(bean, 1)
        }
    }

    /**
     * 详情页 大背景
     */
    fun loadBigImage(ivView: ImageView,bean: WallPaperBean){
        // Only the first entry of imageGroup is used. A null group, an empty list, a null first
        // entry or an empty url loads nothing, so the view keeps whatever it showed before.
        bean.imageGroup?.let {
            if (it.isNotEmpty()){
                it[0]?.img_url.let {
                    if (!TextUtils.isEmpty(it)){
                        val context: Context = context
                        ImageLoader3.with(context)
                            .load(it)
                            .into(ivView)
                    }
                }
            }
        }
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, view: ImageView,url:String?){
        // A null or empty url loads nothing and leaves the view's current image in place.
        if (!TextUtils.isEmpty(url)){
            ImageLoader3.with(context)
                .load(url)
                .into(view)
        }
    }

    /**
     * 静态壁纸详情
     * 设置壁纸按钮
     */
    fun onSetStaticWallpaperClick(holder: BaseViewHolder, bean: WallPaperBean) {
        //【静态壁纸】设置点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                extendParam = DetailPresenter.getCategory()?.name.toString(),
                goodsId = bean.id.toString(),
                vipStatusParam = AppConfig.sex,
                fromName = fromPageInfo,
                wallpaperType = if (wallpaperType==0) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            ))

        // 添加统计
        StatsReporter.report(ResourceRequest(bean.id.toString(),
            if (wallpaperType==0) Token.createFirst() else Token.createSecond(),ReportSource.staticSetSource()).apply {
            // The same stat fields as on the generic set button, sent here with the static-set
            // report source.
            cacheKey=DetailPresenter.getCategory()?.id.toString()
            header= AppConfig.firstDayValue.toString()
            body= AppConfig.sex.toString()
        })


        // Unlike the generic button, this path has no DetailActivity bypass. Without ads it goes
        // straight to the storage permission check and the save; when blocked, it uses the static
        // video ad with actionType 1.
        val shouldShowVideoAd = shouldShowVideoAd()
        if (!shouldShowVideoAd) {
            checkStoragePermissionAndSet(holder, bean)
        } else {
            WallPaperModuleHelper.checkVipAndPay(activity,EventHelper().apply {
                this.bean=bean.apply {
                    // 按壁纸自身类型设置
                    beanType = when(this.type){
                        0-> BeanType.WALLPAPER_DYNAMIC
                        1-> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                fromPage=if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
                actionType = 1
                beanType = if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
            }, object : ResultCallback3<Int, Int> {
                override fun onSuccess(result: Int) {
                    checkStoragePermissionAndSet(holder, bean)
                }

                override fun onBlocked(result: Int) {
                    showStaticVideoAd(holder, bean)
                }
            })
        }
    }

    /**
     * 动态壁纸详情
     * 设置壁纸按钮
     */
    fun onSetFloatWallpaperClick( holder: BaseViewHolder,bean:WallPaperBean) {
        //【动态壁纸】设置点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                extendParam = DetailPresenter.getCategory()?.name.toString(),
                goodsId = bean.id.toString(),
                vipStatusParam = AppConfig.sex,
                fromName = fromPageInfo
            ))
        // Uses canShowRewardAd, which has no channel exception, and sends no StatsReporter report.
        // Both branches end in the overlay permission check for the charge animation, and
        // actionType 2 is used.
        val canShowRewardAd = canShowRewardAd()
        if (canShowRewardAd) {
            WallPaperModuleHelper.checkVipAndPay(activity,EventHelper().apply {
                this.bean=bean.apply {
                    // 按壁纸自身类型设置
                    beanType = when(this.type){
                        0-> BeanType.WALLPAPER_DYNAMIC
                        1-> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                actionType = 2
                fromPage=if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
                beanType = if (wallpaperType == 0) StringCrypto.decrypt("") else if (wallpaperType == 1) StringCrypto.decrypt("") else ""
            }, object : ResultCallback3<Int, Int> {
                override fun onSuccess(result: Int) {
                    checkOverlayPermissionAndSet(holder, bean)
                }

                override fun onBlocked(result: Int) {
                    //显示广告
                    showDynamicVideoAd(holder, bean)
                }
            })
        } else {
            checkOverlayPermissionAndSet(holder, bean)
        }
    }

    /**
     *跳转装修页面 不需要弹框
     */
    fun onDecorateClick(holder: BaseViewHolder,bean: WallPaperBean){
        // Decorating skips every VIP, ad and permission step: after one tracking event the
        // decorate page opens with the bean.
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                goodsId = bean.id.toString(), fromName = fromPageInfo
            ))
        //直接跳转 装修首页
        DecorateDetailActivity.launch(activity, bean)
    }

    /**
     * 检查存储权限并设置静态壁纸
     */
    private fun checkStoragePermissionAndSet(holder: BaseViewHolder, bean: WallPaperBean) {
        // The two decrypted permission names are checked together. While the system prompt is up,
        // PermissionHintDialog is shown; it is dismissed in both callbacks. A grant goes on to the
        // download, and a denial offers a dialog whose result only opens the app's settings page.
        if (!PermissionUtils.isGranted(StringCrypto.decrypt(""), StringCrypto.decrypt(""))) {
            PermissionHintDialog.show(
                context,
                StringCrypto.decrypt("")
            )
            PermissionUtils.permission(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PermissionHintDialog.dismiss()
                        executeDownload(bean, holder)
                    }

                    override fun onDenied() {
                        PermissionHintDialog.dismiss()
                        DialogBuilder.Builder(activity)
                            .dialog(RequestPermissionDialog(activity)
                                .withDialogCallBack(object : ResultCallback5<String> {
                                    override fun onResult(result: String) {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }
                                }))
                            .show()
                    }
                })
                .request()
        } else {
            executeDownload(bean, holder)
        }
    }

    /**
     * 检查悬浮窗权限并设置充电动画
     */
    private fun checkOverlayPermissionAndSet(holder: BaseViewHolder, bean: WallPaperBean) {
        // Before API 23 the overlay permission is not requested at runtime, so the charge
        // animation is applied directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                applyChargeWallpaper(bean)
            } else {
                DialogBuilder.Builder(activity)
                    .dialog(RequestFloatPermissionDialog(activity, object : RequestFloatPermissionDialog.FloatPermissionCallback {
                        override fun onOpen() {
                            // markRequesting is called before the system overlay request starts. A
                            // denial does nothing, so the user stays on the page with nothing set.
                            PermissionRequestTracker.markRequesting()
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    applyChargeWallpaper(bean)
                                }

                                override fun onDenied() {
                                }
                            })
                        }
                    }))
                    .show()
            }
        } else {
            applyChargeWallpaper(bean)
        }
    }

    /**
     * 执行下载
     * @param bean 壁纸数据
     */
    private fun executeDownload(bean: WallPaperBean, holder: BaseViewHolder) {
        // One callback is shared by both save routes. Completion and error switch to the main
        // thread to hide the overlay, while progress writes the percentage text on whatever thread
        // calls it.
        val callBack = object : MediaSaver2.SaveCallback{
            override fun onComplete() {
                runOnMainThread {
                    hideDownloadProgress()
                }
            }

            override fun onError() {
                runOnMainThread { hideDownloadProgress() }
            }

            override fun onProgress(current: Int, total: Int) {
                val progress = formatProgress(current, total)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownloadProgress).text = progress

            }

        }

        // Only types 0 and 1 save anything; for any other type the overlay is never shown and the
        // callback is dropped.
        when (wallpaperType) {
            0 -> downloadDynamic(holder, bean, callBack)
            1 -> downloadStatic(holder, bean, callBack)
            else -> {
            }
        }
    }

    /**
     * 静态壁纸 保存图片
     */
    private fun downloadStatic(holder: BaseViewHolder, bean: WallPaperBean,callBack:MediaSaver2.SaveCallback) {
        // The saved-media key is the bean id plus a decrypted suffix, checked with media kind 1.
        // The overlay is shown before the check, so the already-saved branch must hide it again
        // after its toast.
        val wallpaperId = bean.id.toString()+StringCrypto.decrypt("")
        showDownloadProgress(1)
        // 检查是否已存在
        if (MediaSaver2.isMediaSaved(activity, wallpaperId, 1)) {
            runOnMainThread {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            MediaSaver2.saveBigImage(activity,bean,callBack)
        }
    }

    /**
     * 动态壁纸 保存视频
     */
    private fun downloadDynamic(holder: BaseViewHolder, bean: WallPaperBean,callBack:MediaSaver2.SaveCallback) {
        // Same flow as downloadStatic, but the key is checked with media kind 0 and the video is
        // saved through saveWallPaper.
        val wallpaperId = bean.id.toString()+StringCrypto.decrypt("")
        showDownloadProgress(1)
        // 检查是否已存在
        if (MediaSaver2.isMediaSaved(activity, wallpaperId, 0)) {
            runOnMainThread {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            MediaSaver2.saveWallPaper(activity, bean,callBack)
        }
    }

    /**
     * 下载壁纸文件, 完成后按类型设置
     * @param setType 0 动态壁纸 1 充电动画 2 装修壁纸
     */
    private fun downloadWallpaper(bean: WallPaperBean, setType: Int) {
        // Overlay hint type 0 marks a download rather than a save. Progress text is refreshed on
        // every progress callback, and both success and failure hide the overlay first.
        showDownloadProgress(0)
        DownloadHelper.download(activity, bean, object : ProgressCallback<WallPaperBean> {
            override fun onProgress(current: Int, total: Int) {
                val progress = formatProgress(current, total)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownloadProgress).text = progress
            }

            override fun onSuccess(result: WallPaperBean) {
                hideDownloadProgress()
                // The list must use a LinearLayoutManager, or the cast throws. When no item is
                // fully visible the position is -1, getOrNull returns null, and the wallpaper is
                // not set.
                val currentIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // The check below means a download finished after the user swiped to another
                // wallpaper, or after the activity was destroyed, is kept on disk but not applied.
                val currentBean = data.getOrNull(currentIndex)
                // 仅当下载完成的壁纸仍是当前页面的壁纸时才设置
                if (result.id == currentBean?.id && !activity.isDestroyed) {
                    // The file is checked again after success, so nothing is applied unless it
                    // really exists.
                    val filePath = WallPaperModuleHelper.getWallpaperFilePath(activity, result)
                    if (File(filePath).exists()) {
                        // setType 0 applies the video wallpaper, 1 shows the charge animation, and
                        // 2 stores the decorate bean. Types 1 and 2 also report a success scene.
                        when (setType) {
                            0 -> WallPaperModuleHelper.applyVideoWallpaper(result, activity, 1, false)
                            1 -> {
                                ChargeManager.showChargeWallPaper(activity, result)
                                WallPaperModuleHelper.callBySetSuccessful(activity, SetSuccessScene.CHARGE_ANIM, result,
                                    PageTagResolver.resolve(activity))
                            }
                            2 -> {
                                AccessibilityHelper.saveDecorateBean(activity, result)
                                WallPaperModuleHelper.callBySetSuccessful(activity, SetSuccessScene.DECORATE_WALLPAPER, result,
                                    PageTagResolver.resolve(activity))
                            }
                        }
                    }
                }
            }

            override fun onFail() {
                hideDownloadProgress()
            }
        })
    }

    /**
     * Sharing only tracks the tap and then hands the bean and wallpaperType to the share dialog;
     * there is no login or VIP step.
     */
    fun onShareClick(holder: BaseViewHolder,bean: WallPaperBean) {
        //【壁纸】分享点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                goodsId = bean.id.toString()
            ))

        WallPaperModuleHelper.showShareDialog(activity, bean,wallpaperType)
    }


    /**
     * 添加/删除收藏, 还没有登录的弹窗提示
     * @param bean 壁纸
     */
    fun onCollectClick(bean: WallPaperBean) {
        //【壁纸】收藏点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                extendParam = DetailPresenter.getCategory()?.name.toString(),
                goodsId = bean.id.toString(), fromName =
                fromPageInfo,
                wallpaperType = if (wallpaperType==0) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            ))
        // Without login, a LoginDialog is shown that cannot be dismissed by tapping outside. With
        // login, collectStatus picks between removing and adding action 0. bean.collectStatus
        // itself is not changed here.
        if (!AppConfig.hasLoginInfo()) {
            DialogBuilder.Builder(activity).dismissOnTouchOutside(false)
                .dialog(LoginDialog(activity)).show()
        }else{
            if (bean.collectStatus) {
                WallPaperModuleHelper.removeAction(0, bean.id)
            }else{
                WallPaperModuleHelper.addAction(0, bean.id)
            }
        }
    }
    /**
     * 点赞  还没有登录的弹窗提示
     * @param bean 壁纸
     */
    fun onLikeClick(bean: WallPaperBean) {
        //【壁纸】点赞点击
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                extendParam = DetailPresenter.getCategory()?.name.toString(),
                goodsId = bean.id.toString(), fromName =
                fromPageInfo
            ))
        // 添加统计
        StatsReporter.report(ResourceRequest(bean.id.toString(),
            if (wallpaperType==0) Token.createFirst() else Token.createSecond(),ReportSource.wallpaperSource()).apply {
            cacheKey=DetailPresenter.getCategory()?.id.toString()
            header= AppConfig.firstDayValue.toString()
            body= AppConfig.sex.toString()
        })

        // The stats report above is sent before this check, so likes are counted even for
        // logged-out users. Action 1 is toggled by likeStatus the same way collecting uses action
        // 0.
        if (!AppConfig.hasLoginInfo()) {
            DialogBuilder.Builder(activity).dismissOnTouchOutside(false)
                .dialog(LoginDialog(activity)).show()
        }else{
            if (bean.likeStatus) {
                WallPaperModuleHelper.removeAction(1, bean.id)
            }else{
                WallPaperModuleHelper.addAction(1, bean.id)
            }
        }
    }

    /**
     * The base version only stores the mode; subclasses override it to react to a mode change.
     */
    open fun applyAdapterMode(mode: AdapterMode) {
        this.adapterMode = mode
    }

    /**
     * 静态壁纸视频广告回调
     */
    inner class StaticVideoAdCallback(
        private val holder: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdCallbackAdapter() {

        /**
         * Only onAdClosed is overridden, so the storage check and save run whenever the ad closes.
         */
        override fun onAdClosed(slot: AdSlot2) {
            // 检查存储权限并设置壁纸
            checkStoragePermissionAndSet(holder, bean)
        }
    }


    /**
     * 动态壁纸视频广告回调
     */
    inner class DynamicVideoAdCallback(
        private val holder: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdCallbackAdapter() {

        /**
         * Closing the dynamic-detail ad resumes at the overlay permission check, the same step
         * that a successful VIP check reaches.
         */
        override fun onAdClosed(slot: AdSlot2) {
            // 检查悬浮窗权限并设置
            checkOverlayPermissionAndSet(holder, bean)
        }
    }

    /**
     * 设置壁纸视频广告回调
     */
    inner class CollectVideoAdCallback(
        private val holder: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdCallbackAdapter() {

        /**
         * Closing the ad resumes at setWallpaperByMode, the same step that a successful
         * checkVipAndPay reaches in onSetWallpaperClick.
         */
        override fun onAdClosed(slot: AdSlot2) {
            setWallpaperByMode(holder, bean)
        }
    }

    /**
     * The support dialog gets the bean, the actionType and the page tag. Only when it reports
     * onReady is an action marked and a rewarded ad built, shown automatically inside this item's
     * flDetailVideoAd container, and loaded.
     */
    private fun showCollectVideoAd(holder: BaseViewHolder, bean: WallPaperBean, isSuperVip: Boolean) {
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            actionType = if (isSuperVip) 7 else 0
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ModuleCallback {
            override fun onReady() {
                AppConfig.markAction(StringCrypto.decrypt(""), 1)
                // The ad position id is picked from two encrypted literals by wallpaperType.
                val positionId = StringCrypto.decrypt(if (wallpaperType == 0) "" else "")

                // 在ItemView中查找视频广告容器
                val videoSlot = AdSlot2.AdSlotBuilder(
                    positionId,
                    StringCrypto.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .enableAutoShow()
                    .withAdView(
                        holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                            .let { AdContainer().apply { bindTo(it) } }
                    )
                    .withListener(CollectVideoAdCallback(holder, bean))
                    .build()

                videoSlot.load(activity)
            }
        })
    }

    /**
     * Same dialog-then-ad flow as showCollectVideoAd, with actionType 1 and a listener that
     * resumes at the storage permission check.
     */
    private fun showStaticVideoAd(holder: BaseViewHolder, bean: WallPaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            actionType = 1
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ModuleCallback {
            override fun onReady() {
                AppConfig.markAction(StringCrypto.decrypt(""), 1)
                // As in showCollectVideoAd, the position id is picked from two encrypted literals
                // by wallpaperType.
                val positionId = StringCrypto.decrypt(if (wallpaperType == 0) "" else "")

                // 在ItemView中查找视频广告容器
                val videoSlot = AdSlot2.AdSlotBuilder(
                    positionId,
                    StringCrypto.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .enableAutoShow()
                    .withAdView(
                        holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                            .let { AdContainer().apply { bindTo(it) } }
                    )
                    .withListener(StaticVideoAdCallback(holder, bean))
                    .build()

                videoSlot.load(activity)
            }
        })

    }
    /**
     * Same dialog-then-ad flow with actionType 2, but the ad position id is one fixed decrypted
     * value whatever the wallpaperType. Its listener resumes at the overlay permission check.
     */
    private fun showDynamicVideoAd(holder: BaseViewHolder, bean: WallPaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            actionType = 2
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ModuleCallback {
            override fun onReady() {
                AppConfig.markAction(StringCrypto.decrypt(""), 1)

                // 在ItemView中查找视频广告容器
                val videoSlot = AdSlot2.AdSlotBuilder(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .enableAutoShow()
                    .withAdView(
                        holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                            .let { AdContainer().apply { bindTo(it) } }
                    )
                    .withListener(DynamicVideoAdCallback(holder, bean))
                    .build()

                videoSlot.load(activity)
            }
        })

    }
    /**
     * 显示下载进度条
     */
    private fun showDownloadProgress(type:Int=0) {
        // The host activity's layout must contain clDetailDownloadProgress with both text views,
        // or these lookups throw. Type 1 shows the save hint, 0 the download hint, and any other
        // value leaves the hint empty.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility = View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownLoadProgressHint).text =  when(type){
            1 -> StringCrypto.decrypt("")
            0 -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    /**
     * The ratio is rounded to two decimals before it becomes a percentage, so only whole percents
     * appear. Example: 37 of 120 gives 0.3083, "0.31" and then "31%".
     */
    private fun formatProgress(current: Int, total: Int): String {
        val ratio = current.toFloat() / total
        var progress = ""
        // Any exception during formatting or parsing leaves the progress text empty, and the
        // caller shows that as blank.
        try {
            val formatted: String = NumberUtils.format(ratio, 2)
            progress = (formatted.toFloat() * 100).toInt().toString() + "%"
        } catch (exception: Exception) {
            // 格式化失败时返回空字符串
        }
        return progress
    }

    /**
     * 打开多分类
     */
    fun launchMulticlass(bean: WallPaperBean) {
        // Opens the multiclass wallpaper page for this bean without tracking or permission steps.
        MulticlassWallpaperAct.launchWithBean(activity,bean)
    }

    /**
     * 隐藏下载进度条
     */
    private fun hideDownloadProgress() {
        // Both texts are cleared along with hiding the overlay, so the next showDownloadProgress
        // starts from blank text.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility = View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).findViewById<TextView>(R.id.tvDownLoadProgressHint).text =""
    }


    /**
     * 获取当前页面信息
     */
    fun getPageInfo(): String = fromPageInfo

    /** The list is still scrolling: ItemStore waits before switching the playing video */
    fun isBusy() = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE

    /**
     * Empty hook that subclasses override to release their own resources when detached.
     */
    open fun onDetach() {
    }

    /** 0 动态 1 静态: the wallpaper type the ad callbacks report */
    fun getSourceType() = wallpaperType

    /** What the split ad/permission/download callbacks (BaseDetailAdapterAdCallback3/6/7 ...) call back into */
    companion object {
        /** 静态壁纸广告看完: 检查存储权限并设置 */
        fun afterAdShown(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.checkStoragePermissionAndSet(holder, bean)

        /** 动态壁纸广告看完: 检查悬浮窗权限并设置 */
        fun afterAdDone(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.checkOverlayPermissionAndSet(holder, bean)

        /** 设置壁纸广告看完: 按模式设置 */
        fun afterAdSkip(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.setWallpaperByMode(holder, bean)

        /**
         * Gives outside callbacks a way to hide the overlay, since hideDownloadProgress is
         * private.
         */
        fun hideProgress(adapter: BaseDetailAdapter) = adapter.hideDownloadProgress()

        /** 存储权限已给: 保存到相册 */
        fun saveWallpaper(adapter: BaseDetailAdapter, bean: WallPaperBean) {
            // The view holder is looked up from the bean's position in the list. If the bean is
            // not in the data or its item has no bound holder, nothing is saved.
            val holder = adapter.recyclerView.findViewHolderForLayoutPosition(adapter.getItemPosition(bean)) as? BaseViewHolder ?: return
            adapter.executeDownload(bean, holder)
        }
    }

    /**
     * Empty hook that subclasses override to refresh an item from a count.
     */
    open  fun refreshItem(count:Int){
    }
}

/** The adapter's activity, for the callers that ask for it by getter */
fun BaseDetailAdapter.getActivity() = activity
