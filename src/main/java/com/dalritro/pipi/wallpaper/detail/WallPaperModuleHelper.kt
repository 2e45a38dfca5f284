/*
 * Decides whether a wallpaper may be set, sets static images through WallpaperManager or a video
 * wallpaper through VideoWallpaperService, and handles what follows a successful set. The gate
 * methods answer through ResultCallback3: onSuccess(0) lets the set go ahead, onBlocked(0) stops
 * it, and in some cases a VIP, single-pay or ad step is shown first. After a set,
 * callBySetSuccessful records the per-type and overall counts, uses up a free set, reports stats,
 * and then shows a success dialog or opens another page. Counters, the cached bean JSON and
 * switches live in SharedPreferences through SPUtils. needRefresh, pendingPath and popupRef live
 * only in memory, and the one-line members at the end forward to the main ones under other names.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdDisplayer
import unnamed.AdItem2
import unnamed.AdLifecycleManager
import unnamed.AdPreloader
import unnamed.AdSlot2
import unnamed.AdTag2
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.ChargeGuideEvent
import unnamed.DetainCounter
import unnamed.DetailLaunchArgs
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.LoginCallback
import unnamed.ResultCallback3
import unnamed.SetSuccessEvent
import unnamed.StringCrypto
import unnamed.ModuleCallback
import unnamed.WallpaperTypeMapper

/**
 * As a Kotlin object there is one instance for the whole process, so the three fields below are
 * shared by every caller and are lost when the process restarts.
 */
object WallPaperModuleHelper {
    /**
     * Written by applyVideoWallpaper (from its needFinish argument) and by setNeedRefresh, and
     * read back only through isNeedRefresh.
     */
    private var needRefresh: Boolean = false
    /**
     * Held only between setPendingPath and getPendingPath; nothing else in this object reads or
     * writes it.
     */
    private var pendingPath: String = ""
    /**
     * A weak reference, so the helper does not keep a dismissed popup or its Activity in memory;
     * readers must expect get() to return null.
     */
    @set:JvmName("assignPopupRef") // setPopupRef below takes the setter's JVM name
    var popupRef: WeakReference<BasePopupView>? = null // read as a property by the VIP pages

    /**
     * 发布事件
     */
    private fun postWallpaperSetEvent() {
        // Reached only from handleSetSuccessScene on a logged-out user's second dynamic set, where
        // an AdTag2 is posted in place of the usual SetSuccessEvent.
        Tag.logAndToast(StringCrypto.decrypt(""))
        EventBus.getDefault().post(AdTag2())
    }

    /**
     * 按场景发送设置成功后的事件
     */
    fun handleSetSuccessScene(activity: Activity, scene: SetSuccessScene, item: AdItem2?) {
        // Multi-class sets return before the log line, so nothing at all is posted for them.
        if (scene == SetSuccessScene.MULTICLASS_WALLPAPER) {
            return
        }
        Tag.logAndToast(StringCrypto.decrypt("") + scene.info)
        when (scene) {
            // Dynamic sets pick an event from the stored VideoWallpaper count, which
            // callBySetSuccessful has already raised through recordWallpaperSet. Traced for a
            // logged-out user: count 1 posts ChargeGuideEvent, count 2 posts AdTag2, and count 3
            // or any logged-in user gets SetSuccessEvent.
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                val type = WallpaperEnumType.VideoWallpaper
                if (getSetCount(type) == 1 && !AppConfig2.isLoggedIn()) {
                    postVideoSetEvent(activity)
                } else if (getSetCount(type) == 2 && !AppConfig2.isLoggedIn()) {
                    postWallpaperSetEvent()
                } else {
                    EventBus.getDefault().post(SetSuccessEvent())
                }
            }

            // These four scenes share the plain SetSuccessEvent.
            SetSuccessScene.STATIC_WALLPAPER,
            SetSuccessScene.CHARGE_ANIM,
            SetSuccessScene.WALLPAPER_3D,
            SetSuccessScene.GRAVITY_WALLPAPER -> EventBus.getDefault().post(SetSuccessEvent())

            // Text lock posts SetSuccessEvent(2), so subscribers can tell it apart from the
            // argument-less event; scenes not listed post nothing.
            SetSuccessScene.TEXT_LOCK -> EventBus.getDefault().post(SetSuccessEvent(2))

            else -> {}
        }
    }

    /**
     * 检查用户VIP状态
     */
    private fun checkVipOrPay(
        activity: Activity,
        eventHelper: EventHelper,
        callback: ResultCallback3<Int, Int>
    ) {
        // The order of checks is: free full-video unlock, then the logged-in branch, then the
        // logged-out branch. Only the first can report success without a dialog.
        val execBean = eventHelper.bean
        val actionType = eventHelper.actionType

        // The free unlock applies only when a bean exists and FreeVipHelper records this action
        // type; otherwise the flow falls through to the login checks.
        if (execBean != null && FreeVipHelper.recordSupportedType(actionType)) {
            if (FreeVipHelper.canPlayFullVideo(execBean.execId)) {
                callback.onSuccess(0)
                return
            }
        }

        val config = AppConfig2
        // A logged-in user is offered the VIP dialog only for beans marked execVipFeatures == 1;
        // any other item is blocked outright.
        if (config.isLoggedIn()) {
            if (execBean != null && execBean.execVipFeatures == 1) {
                popOpenVipDialog(activity, eventHelper, OpenVipCallback1(callback))
            } else {
                callback.onBlocked(0)
            }
        } else {
            // Logged-out users with a VIP-feature bean get the dialog with a different callback
            // wrapper, so the result handling differs from the logged-in case.
            if (execBean != null && execBean.execVipFeatures == 1) {
                popOpenVipDialog(activity, eventHelper, OpenVipCallback2(callback))
                return
            }
            // In IAP mode a retention dialog is shown while DetainCounter's count for its key is
            // below 1. The counter is raised after the dialog is shown, so on the next call the
            // count is 1 and the flow falls through to onBlocked.
            if (config.isIapMode()) {
                val detainCounter = DetainCounter
                if (detainCounter.count(StringCrypto.decrypt("")) < 1) {
                    eventHelper.isDetain4DetailVip = false
                    popOpenVipDialog(activity, eventHelper, OpenVipCallback3(callback))
                    detainCounter.increment(StringCrypto.decrypt(""))
                    return
                }
            }
            callback.onBlocked(0)
        }
    }

    /**
     * 上报设置成功事件
     */
    private fun reportSetSuccessEvent(scene: SetSuccessScene, item: AdItem2?, pageTag: PageTag) {
        // Builds one tracking record from four fixed strings, the scene's info, the item's execId
        // (empty string when item or execId is null) and the page tag's info, then sends it
        // through track2.
        val itDeserializer = EventTracker3
        itDeserializer.track2(
            StringCrypto.decrypt(""), itDeserializer.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                scene.info,
                item?.execId ?: "",
                execVipFeatures = pageTag.info
            )
        )
    }

    /**
     * 根据标记显示广告
     */
    fun showAdByTag(
        activity: Activity,
        scene: SetSuccessScene,
        interstitialFlag: String,
        callback: () -> Unit
    ) {
        // Any VIP skips the ad entirely and runs callback at once, before any ad is preloaded.
        if (AppConfig2.hasAnyVip()) {
            callback.invoke()
            return
        }

        // Maps the caller's flag to an ad slot tag; a flag that matches none of the four falls
        // back to AD_44033.
        val adTag = when (interstitialFlag) {
            StringCrypto.decrypt("") -> AdTag.AD_44031
            StringCrypto.decrypt("") -> AdTag.AD_44032
            StringCrypto.decrypt("") -> AdTag.AD_44033
            StringCrypto.decrypt("") -> AdTag.AD_44034
            else -> AdTag.AD_44033
        }

        // preloadAd runs before the slot is built, and the slot auto-shows once it loads; callback
        // is handed to AdShowCallback rather than called here.
        AdPreloader.preloadAd()

        AdSlot2.AdSlotBuilder(adTag)
            .enableAutoShow()
            .withAdView(AdContainer())
            .withListener(AdShowCallback(callback))
            .build()
            .load(activity)
    }

    /**
     * Returns false, and stores nothing, when the wallpaper's file is missing; startVideoWallpaper
     * stops at that point.
     */
    private fun cacheWallpaperLocally(context: Context, bean: WallPaperBean): Boolean {
        // An existing localPathBean wins; otherwise one is built from getWallpaperFilePath, so the
        // bean's id and make flags decide the path.
        val itParseReader = bean.localPathBean
            ?: LocalPathBean(getWallpaperFilePath(context, bean))

        // Type 0 holds a plain file path and type 1 a content URI that UriUtils turns into a File.
        // Any other type skips the existence check and is stored as is.
        if (itParseReader.type == 0) {
            val file = File(itParseReader.path)
            if (!file.exists()) {
                return false
            }
        } else if (itParseReader.type == 1) {
            val uri = Uri.parse(itParseReader.path)
            val file = UriUtils.uri2File(uri)
            if (!file.exists()) {
                return false
            }
        }

        // On success the chosen path is written back onto the bean, and the whole bean is saved as
        // JSON in SharedPreferences.
        bean.localPathBean = itParseReader
        SPUtils.getInstance().put(
            StringCrypto.decrypt(""),
            GsonUtils.toJson(bean)
        )
        return true
    }

    /**
     * 显示推荐弹窗
     */
    fun showSetSuccessRecommendDialog(
        activity: Activity,
        scene: SetSuccessScene,
        item: AdItem2?
    ) {
        // Not cancelable by back press or outside touch. activity must be a FragmentActivity and
        // item a non-null BaseBean, since both casts below fail otherwise.
        val itBaseDialog = DialogBuilder.Builder(activity).setCancelable(false)
        val dialog = SetSuccessRecommendDialog(
            activity as FragmentActivity, scene, item as BaseBean
        )
        // The click callback gets the activity and scene, so a recommendation tap can route on
        // from the same screen.
        dialog.setSuccessRecommendClickCallback =
            SetSuccessRecommendCallback(activity, scene)

        itBaseDialog.setDialog(dialog).show()
    }

    /**
     * 根据不同类型打开详情页面
     */
    fun openDetailScene(
        activity: FragmentActivity,
        bean: BaseBean,
        scene: SetSuccessScene,
        interstitialFlag: String
    ) {
        // Routes by flag to one of three detail screens, and each branch first checks the bean's
        // type. A flag that matches no branch, or a bean of the wrong type, does nothing.
        when (interstitialFlag) {
            StringCrypto.decrypt(""), StringCrypto.decrypt("") -> {
                // 打开详情页
                if (bean is WallPaperBean) {
                    // Of the two flags in this branch, only one marks the launch as coming from
                    // the text-lock list; the other uses UNKNOWN.
                    val tag = if (interstitialFlag == StringCrypto.decrypt("")) {
                        PageTag.TEXT_LOCK_LIST_VIEW
                    } else {
                        PageTag.UNKNOWN
                    }

                    // Closes any open detail, decorate or theme page before opening a new one, so
                    // these screens do not stack up.
                    for (item in arrayOf(DetailActivity::class.java, DecorateDetailActivity::class.java, ThemeDetailAct::class.java)) {
                        ActivityUtils.finishActivity(item)
                    }

                    // The detail page gets a one-item list starting at position 0.
                    val itDetailLaunchArgs = DetailLaunchArgs(arrayListOf(bean), 0)
                    // fromPage is [0] or [1] depending on which flag matched, and null if neither
                    // comparison holds.
                    val from = if (interstitialFlag == StringCrypto.decrypt("")) {
                        intArrayOf(0)
                    } else if (interstitialFlag == StringCrypto.decrypt("")) {
                        intArrayOf(1)
                    } else {
                        null
                    }

                    // Only the same flag that set TEXT_LOCK_LIST_VIEW opens the page in
                    // SET_TEXT_LOCK mode; the other flag opens it in COMMON mode.
                    val openScene = if (interstitialFlag == StringCrypto.decrypt("")) {
                        DetailPresenter.TargetScene.SET_TEXT_LOCK
                    } else {
                        DetailPresenter.TargetScene.COMMON
                    }

                    DetailPresenter.openDetail(
                        activity, itDetailLaunchArgs, 0,
                        execVipFeatures = tag, fromPage = from, action = openScene
                    )
                }
            }

            // The decorate page takes the bean itself and the flag true, after the same three page
            // types are closed.
            StringCrypto.decrypt("") -> {
                // 打开装饰详情
                if (bean is WallPaperBean) {
                    for (item in arrayOf(DetailActivity::class.java, DecorateDetailActivity::class.java, ThemeDetailAct::class.java)) {
                        ActivityUtils.finishActivity(item)
                    }

                    val itDecorateDetailAct = DecorateDetailActivity
                    itDecorateDetailAct.launch(activity, bean, true)
                }
            }

            // Only a ThemeBean is accepted here, and the theme page is opened by its execId rather
            // than by the whole bean.
            StringCrypto.decrypt("") -> {
                // 打开主题详情
                if (bean is ThemeBean) {
                    for (item in arrayOf(DetailActivity::class.java, DecorateDetailActivity::class.java, ThemeDetailAct::class.java)) {
                        ActivityUtils.finishActivity(item)
                    }

                    val itThemeDetailAct = ThemeDetailAct
                    itThemeDetailAct.launch(activity, bean.execId, true)
                }
            }
        }
    }

    /**
     * 显示单次支付对话框
     */
    private fun showSinglePayDialog(
        activity: Activity,
        eventHelper: EventHelper,
        callback: ResultCallback3<Int, Int>
    ) {
        // The caller's callback is given to the dialog directly and is also wrapped in
        // SinglePayCallback together with the activity and event helper.
        val itBaseDialog = DialogBuilder.Builder(activity).setCancelable(false)
        val dialog = SinglePayDialog(
            activity, SinglePayDialog.Scene.WALLPAPER,
            eventHelper, callback
        )
        dialog.setCallback(SinglePayCallback(activity, eventHelper, callback))
        itBaseDialog.setDialog(dialog).show()
    }

    /**
     * 检查动态壁纸相关的权限和账户状态
     */
    fun checkVipAndPay(
        activity: Activity,
        eventHelper: EventHelper,
        callback: ResultCallback3<Int, Int>
    ) {
        // This is the fuller gate: VIP, then the per-item unlock, then the ad rule, then
        // single-pay, and finally the same checks as checkVipBeforeSet's non-VIP path.
        val execBean = eventHelper.bean
        val actionType = eventHelper.actionType
        val config = AppConfig2

        if (config.hasAnyVip()) {
            callback.onSuccess(0)
            return
        }

        // A bean that is not a BaseBean turns into null here, which skips both the unlock check
        // and the single-pay check below.
        val execBeanTyped = execBean as? BaseBean
        if (execBeanTyped != null && FreeVipHelper.isExecIdUnlocked(execBeanTyped)) {
            callback.onSuccess(0)
            return
        }

        // 检查广告配置
        if (config.isAdAllowed()) {
            if (AdManager.canShowAd()) {
                callback.onBlocked(0)
            } else {
                callback.onSuccess(0)
            }
            return
        }

        // IAA模式下检查单次支付权益
        if (config.isIaaMode() && !config.isLoggedIn()) {
            if (execBean != null && execBean.execVipFeatures == 1 && execBeanTyped != null) {
                if (FreeVipHelper.hasPaidAccess(execBeanTyped)) {
                    // 显示单次支付对话框
                    showSinglePayDialog(activity, eventHelper, callback)
                    return
                }
            }
        }

        // 检查其他VIP相关条件
        checkVipOrPay(activity, eventHelper, callback)
    }

    /**
     * 记录壁纸设置
     */
    private fun recordWallpaperSet(sceneCode: Int) {
        // Turns the scene code into a wallpaper type and raises that type's stored count by one.
        // Unless the type is AllWallpaper, the AllWallpaper count is raised too, so it is never
        // counted twice. Example: counts 1 for the type and 5 overall become 2 and 6.
        val itTypeKey = WallpaperTypeMapper.fromCode(sceneCode)
        val count = getSetCount(itTypeKey) + 1

        // 更新该类型计数
        SPUtils.getInstance().put(getTypeKey(itTypeKey), count)

        // 同时更新全部计数
        if (itTypeKey != WallpaperEnumType.AllWallpaper) {
            val allCount = getSetCount(WallpaperEnumType.AllWallpaper) + 1
            SPUtils.getInstance().put(getTypeKey(WallpaperEnumType.AllWallpaper), allCount)
        }
    }

    /**
     * 关闭所有详情页面
     */
    fun finishDetailActivities() {
        // Closes open instances of the same three page classes that openDetailScene closes.
        for (item in arrayOf(DetailActivity::class.java, DecorateDetailActivity::class.java, ThemeDetailAct::class.java)) {
            ActivityUtils.finishActivity(item)
        }
    }

    /**
     * 处理场景相关操作
     */
    private fun dispatchSceneAction(scene: SetSuccessScene, item: AdItem2? = null) {
        // Returns without reporting when item or its execId is null. execId must be numeric, since
        // toInt() throws NumberFormatException otherwise.
        val execId = item?.execId ?: return

        when (scene) {
            // Dynamic and static sets report through postVideoStat with scene code 3, while 3D
            // sets use the separate wallpaper-stat endpoint.
            SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER -> {
                // 上报壁纸设置
                postVideoStat(3, execId.toInt(), callback = SetStatCallback(item, scene))
            }

            SetSuccessScene.WALLPAPER_3D -> {
                // 上报3D壁纸设置
                postWallpaperStat(execId.toInt(), Wallpaper3DStatCallback(item))
            }

            else -> {}
        }
    }

    /**
     * Every scene except TOUCH_WALLPAPER uses up one free set through decreaseRemainingSetCount.
     */
    private fun clearSceneState(scene: SetSuccessScene) {
        // 特殊场景处理
        when (scene) {
            SetSuccessScene.TOUCH_WALLPAPER -> {}
            else -> decreaseRemainingSetCount()
        }
    }

    /**
     * 显示设置成功对话框
     */
    fun showSettingSuccessfulDialog(
        activity: Activity,
        scene: SetSuccessScene,
        item: AdItem2?,
        pageTag: PageTag = PageTag.UNKNOWN,
        callback: (Int) -> Unit = {}
    ) {
        // The tracking event is sent first, before any dialog or redirect, so it goes out even
        // when the assorted page takes over.
        reportSetSuccessEvent(scene,item,pageTag)

        // For dynamic sets whose item matches the assorted ad, the assorted page opens instead of
        // a dialog, and callback is not called here.
        if (scene == SetSuccessScene.DYNAMIC_WALLPAPER) {
            val itAssortedWallpaperActivityLauncher = AssortedWallpaperActivity
            if (itAssortedWallpaperActivityLauncher.matchesAssortedAd(item)) {
                itAssortedWallpaperActivityLauncher.open(activity, item)
                return
            }
        }

        // The decorate dialog receives the caller's callback directly. The general dialog instead
        // gets a SettingSuccessfulCallback built from activity, scene and item, and the caller's
        // callback is not passed to it.
        if (scene == SetSuccessScene.DECORATE_WALLPAPER) {
            val itBaseDialog = DialogBuilder.Builder(activity).setCancelable(false)
            itBaseDialog.setDialog(
                SettingSuccessful4DecorateDialog(
                    activity, scene, item, callback
                )
            ).show()
        } else {
            val itBaseDialog = DialogBuilder.Builder(activity).setCancelable(false)
            itBaseDialog.setDialog(
                SettingSuccessfulDialog(activity, scene, SettingSuccessfulCallback(activity, scene,item),item)
            ).show()
        }
    }

    /**
     * 验证VIP权益并处理支付
     */
    fun checkVipBeforeSet(
        activity: Activity,
        eventHelper: EventHelper,
        callback: ResultCallback3<Int, Int>
    ) {
        // A shorter gate than checkVipAndPay: VIP succeeds at once, and everyone else goes
        // straight to checkVipOrPay without the unlock, ad or single-pay checks.
        if (AppConfig2.hasAnyVip()) {
            callback.onSuccess(0)
        } else {
            checkVipOrPay(activity, eventHelper, callback)
        }
    }

    /**
     * Returns the absolute path of an app-specific external files subdirectory. When
     * getExternalFilesDir returns null, the template produces the text "null".
     */
    private fun getExternalFilesDirPath(context: Context): String {
        return "${context.getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath}"
    }

    /**
     * getExternalFilesDirectoryPathForVideo builds its paths from this root.
     */
    private fun getExternalFilesRoot(context: Context): String {
        return "${context.getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath}"
    }

    /**
     * getQrCodeFilePath builds its file names under this root.
     */
    private fun getExternalFilesPath(context: Context): String {
        return "${context.getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath}"
    }

    /**
     * Has no trailing separator, so getWallpaperCachePath inserts one itself.
     */
    fun getExternalCachePath(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}"
    }

    /**
     * Uses the application context instead of a passed one, and ends with a separator so a file
     * name can be appended directly.
     */
    fun getMediaCacheRoot(): String {
        return "${MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}"
    }

    /**
     * Builds the cached preview location of a wallpaper from its id plus a fixed suffix;
     * getPreviewVideoPath forwards here.
     */
    fun getWallpaperCachePath(context: Context, bean: WallPaperBean): String {
        return "${getExternalCachePath(context)}${File.separator}${bean.id}${StringCrypto.decrypt("")}"
    }


    /**
     * Same shape as getMediaCacheRoot: application external cache directory, one subdirectory and
     * a trailing separator.
     */
    fun getCacheRootPath(): String {
        return "${MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}"
    }

    /**
     * Same shape again: application external cache directory, one subdirectory and a trailing
     * separator.
     */
    fun getCacheRootPathWithDir(): String {
        return "${MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}"

    }


    /**
     * 设置壁纸并弹出结果弹窗
     */
    @Throws(IOException::class)
    fun setWallpaperFromFile(context: Activity, videoPath: String?) {
        // If the file exists it is set as the home-screen wallpaper and a success dialog is shown;
        // if it does not, a failure dialog is shown. IOException from setStream is passed on to
        // the caller.
        val videoFile = File(videoPath)
        if (videoFile.exists()) {
            // 调用系统的自带api设置壁纸
            val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(context)
            // 设置壁纸的最佳宽度和高度
            val desiredMinWidth: Int = ScreenUtils.getScreenWidth()
            val desiredMinHeight: Int = ScreenUtils.getScreenHeight()
            // Asks the system for a wallpaper exactly the size of the screen, to match the crop
            // rectangle passed below.
            wallpaperManager.suggestDesiredDimensions(desiredMinWidth, desiredMinHeight)
            // From API 24 the stream is applied to the home screen only (FLAG_SYSTEM) with a
            // full-screen crop and allowBackup false; older versions use the single-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setStream(
                    videoFile.inputStream(),
                    Rect(0, 0, desiredMinWidth, desiredMinHeight),
                    false,
                    WallpaperManager.FLAG_SYSTEM
                )
            } else {
                wallpaperManager.setStream(videoFile.inputStream())
            }

            DialogBuilder.Builder(context).setCancelable(false).setDialog(
                MakeWallpaperSetUpDialog(
                    context,
                    SetUpDialogType.success,
                    null,
                    StringCrypto.decrypt("")
                )
            ).show()
        } else {
            DialogBuilder.Builder(context).setCancelable(false).setDialog(
                MakeWallpaperSetUpDialog(
                    context,
                    SetUpDialogType.failure,
                    null
                )
            ).show()
        }
    }

    /**
     * 获取动态壁纸播放器地址
     */
    fun getVideoPath(context: Context, filename: String, format: String): String {
        // Nests the file under two fixed cache subdirectories, with the name and the format each
        // joined to fixed segments. filename becomes part of a directory name, not the file name.
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}${StringCrypto.decrypt("")}${filename}${File.separator}${StringCrypto.decrypt("")}$format${StringCrypto.decrypt("")}"
    }

    fun getExternalFilesDirectoryPathForVideo(
        context: Context,
        bean: WallPaperBean,
        videoSuffix: String
    ): String {
        // Made wallpapers join a fixed segment straight before the suffix, with no dot added.
        // Others use a plain dot, so id 12 and suffix "mp4" give "<files root>/12.mp4".
        return if (bean.make) {
            "${getExternalFilesRoot(context)}${File.separator}${bean.id}${StringCrypto.decrypt("")}$videoSuffix"
        } else {
            "${getExternalFilesRoot(context)}${File.separator}${bean.id}.$videoSuffix"
        }
    }

    /**
     * 获取动态壁纸的本地存储路径
     * @param context 上下文对象
     * @param bean 壁纸数据模型
     * @return 动态壁纸文件的完整本地路径
     */
    fun getWallpaperFilePath(context: Context, bean: WallPaperBean): String {
        // User-made wallpapers are stored under their own id with no suffix;
        // applyUserMakeWallpaper depends on this. Made and regular wallpapers use bean.id with two
        // different fixed suffixes.
        return if (bean.userMakeWallpaper) {
            "${getExternalFilesDirPath(context)}${File.separator}${bean.userMakeWallpaperId}"
        } else if (bean.make) {
            "${getExternalFilesDirPath(context)}${File.separator}${bean.id}${StringCrypto.decrypt("")}"
        } else {
            "${getExternalFilesDirPath(context)}${File.separator}${bean.id}${StringCrypto.decrypt("")}"
        }
    }

    /**
     * Adds the current time in milliseconds to the name, so each call gives a new file; id 7, time
     * 123456 and format "png" give "<video cache>/7_123456.png".
     */
    fun getQrCodeCachePath(context: Context, qrCodeWpBean: QRCodeWpBean, format: String): String {
        val currentTimeMillis = System.currentTimeMillis()
        return "${
            getVideoCacheDir(
                context
            )
        }${File.separator}${qrCodeWpBean.id}_$currentTimeMillis.$format"
    }

    /**
     * Same shape as the other cache roots: application external cache directory, one subdirectory
     * and a trailing separator.
     */
    fun getCacheRootDirectory(): String {
        return "${MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}"
    }

    /**
     * Builds a non-cancelable NewOpenVipDialog that knows the event helper; the dialog's result
     * reaches callback through OpenVipDialogCallback.
     */
    private fun popOpenVipDialog(activity: Activity, eventHelper: EventHelper, callback: (Int) -> Unit) {
        val itBaseDialog = DialogBuilder.Builder(activity).setCancelable(false)
        val builder = NewOpenVipDialog.Builder(activity)
        builder.setEventHelper(eventHelper)
        builder.setCallback(OpenVipDialogCallback(callback))
        itBaseDialog.setDialog(builder.build()).show()
    }

    /**
     * 记录壁纸全部设置次数
     */
    fun incrementSetCount() {
        // Reads the stored total (0 when unset), adds one and writes it back, so the first call
        // stores 1.
        var index = SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 0)
        index += 1
        SPUtils.getInstance().put(StringCrypto.decrypt(""), index)
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getSetCountTotal(): Int {
        return SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 0)
    }

    fun getVideoCacheDir(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}${StringCrypto.decrypt("")}"
    }

    fun getVideoCommunityCacheDir(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}${StringCrypto.decrypt("")}"
    }

    /**
     * Reads the counter for one wallpaper type, under the key from getTypeKey; 0 when it has never
     * been written.
     */
    fun getSetCount(key: WallpaperEnumType): Int {
        return SPUtils.getInstance().getInt(getTypeKey(key), 0)
    }

    fun postWallpaperEvent(
        id: Int,
        actionType: Int,
        wallpaperSetType: Int = 0,
    ) {
        // Sends id, actionType and wallpaperSetType (0 unless given) as one JSON object;
        // PostWallpaperEventCallback receives the same id and action type.
        val analyticsReporter = AnalyticsReporter()
        val params = JSONObject()
        params.put(StringCrypto.decrypt(""), id)
        params.put(StringCrypto.decrypt(""), actionType)
        params.put(StringCrypto.decrypt(""), wallpaperSetType)
        analyticsReporter.sendWallpaperEvent(
            params,
            PostWallpaperEventCallback(
                id,
                actionType
            )
        )
    }

    /**
     * A fixed prefix plus the type name gives each WallpaperEnumType its own preferences counter.
     */
    private fun getTypeKey(key: WallpaperEnumType): String {
        return StringCrypto.decrypt("") + key.getTypeName()
    }

    /**
     * setResult defaults to 0. Callers here use scene code 3 after a set and 2 from
     * postWallpaperAction, and the callback wrapper keeps the code and id for the reply.
     */
    fun postVideoStat(sceneCode: Int, id: Int, setResult: Int = 0, callback: LoginCallback? = null) {
        val analyticsReporter = AnalyticsReporter()
        val params = JSONObject()
        params.put(StringCrypto.decrypt(""), sceneCode)
        params.put(StringCrypto.decrypt(""), id)
        params.put(StringCrypto.decrypt(""), setResult)


        analyticsReporter.sendOfflineEvent(params, PostVideoStatCallback(callback, sceneCode, id))
    }

    /**
     * Unlike postVideoStat, this sends only the id, through the 3D wallpaper stat endpoint.
     */
    private fun postWallpaperStat(id: Int, callback: LoginCallback? = null) {
        val analyticsReporter = AnalyticsReporter()
        val params = JSONObject()
        params.put(StringCrypto.decrypt(""), id)

        analyticsReporter.sendWallpaperStatEvent(params, WallpaperStatEventCallback(callback))
    }

    /**
     * Defaults to true, so the setting counts as enabled until setSettingEnabled(false) is stored.
     */
    fun isSettingEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(StringCrypto.decrypt(""), true)
    }

    /**
     * Posts ChargeGuideEvent; handleSetSuccessScene reaches it on a logged-out user's first
     * dynamic set.
     */
    private fun postVideoSetEvent(activity: Activity) {
        Tag.logAndToast(StringCrypto.decrypt(""))
        EventBus.getDefault().post(ChargeGuideEvent())
    }

    /**
     * 设置静态壁纸
     * @param context 上下文
     * @param filePath 文件绝对路径
     * @param from 设置途径（锁屏，桌面，锁屏和桌面）
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun setStaticWallpaper(
        context: Context,
        filePath: String,
        from: SetupStaticWallpaperDialog.StaticWallpaperType,
    ): Boolean {
        // Returns false only when the file is missing. Once the file exists it returns true, even
        // when the system picker is opened instead of setting the wallpaper here.
        val file = File(filePath)
        if (!file.exists()) {
            return false
        }
        val wallPaperManager = WallpaperManager.getInstance(context)
        // 设置壁纸的最佳宽度和高度
        val mScreenWidth = ScreenUtils.getScreenWidth()
        val mScreenHeight = ScreenUtils.getScreenHeight()
        wallPaperManager.suggestDesiredDimensions(mScreenWidth, mScreenHeight)
        val fileInputStream = file.inputStream()
        // LOCK sets only the lock screen, except on Xiaomi ROMs, where the system picker is opened
        // with the file instead.
        when (from) {
            SetupStaticWallpaperDialog.StaticWallpaperType.LOCK -> {
                if (RomUtils.isXiaomi()) {
                    launchWallpaperPicker(context, filePath)
                } else {
                    wallPaperManager.setStream(
                        fileInputStream,
                        Rect(0, 0, mScreenWidth, mScreenHeight),
                        false,
                        WallpaperManager.FLAG_LOCK
                    )

                }
            }
            // DESKTOP writes only the home screen (FLAG_SYSTEM) with a full-screen crop.
            SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallPaperManager.setStream(
                        fileInputStream,
                        Rect(0, 0, mScreenWidth, mScreenHeight),
                        false,
                        WallpaperManager.FLAG_SYSTEM
                    )
                } else {
                    wallPaperManager.setStream(fileInputStream)
                }
            }
            // Xiaomi opens the picker. Huawei, or a ROM whose name matches the fixed string, gets
            // two separate writes: the lock screen here, then the home screen through a recursive
            // DESKTOP call that opens its own stream. All other ROMs set both flags in one call.
            SetupStaticWallpaperDialog.StaticWallpaperType.ALL -> {
                if (RomUtils.isXiaomi()) {
                    launchWallpaperPicker(context, filePath)
                } else if (RomUtils.isHuawei() || StringCrypto.decrypt("") == RomUtils.getRomInfo().name) {
                    wallPaperManager.setStream(
                        fileInputStream,
                        Rect(0, 0, mScreenWidth, mScreenHeight),
                        false,
                        WallpaperManager.FLAG_LOCK
                    )
                    setStaticWallpaper(
                        context,
                        filePath,
                        SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP
                    )
                } else {
                    wallPaperManager.setStream(
                        fileInputStream,
                        Rect(0, 0, mScreenWidth, mScreenHeight),
                        false,
                        WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM
                    )
                }
            }
        }
        return true
    }

    /**
     * One cached file per community video, named from its videoId plus a fixed suffix.
     */
    fun getVideoCachePath(context: Context, bean: VideoCommunityBean): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}${bean.videoId}${StringCrypto.decrypt("")}"
    }

    /**
     * Same id_millis.format naming as getQrCodeCachePath, but placed under the external files root
     * instead of the cache.
     */
    fun getQrCodeFilePath(context: Context, qrCodeWpBean: QRCodeWpBean, format: String): String {
        val currentTimeMillis = System.currentTimeMillis()
        return "${getExternalFilesPath(context)}${File.separator}${qrCodeWpBean.id}_$currentTimeMillis.$format"
    }

    /**
     * The value read back by isSettingEnabled; setVoiceMuted and setVoiceEnabled forward here.
     */
    fun setSettingEnabled(enable: Boolean) {
        SPUtils.getInstance().put(StringCrypto.decrypt(""), enable)
    }

    /**
     * Only sets the in-memory flag; nothing is saved, so it resets with the process.
     */
    fun setNeedRefresh(need: Boolean) {
        needRefresh = need
    }

    fun isNeedRefresh(): Boolean {
        return needRefresh
    }

    /**
     * Adds paperCategory, not just one, to the stored count; a stored 4 with paperCategory 2 is
     * logged and saved as 6.
     */
    fun addWallpaperCount(paperCategory: Int) {
        val sp = SPUtils.getInstance()
        val keyVideo = StringCrypto.decrypt("")
        val count = sp.getInt(keyVideo, 0)
        val totalPaper = count + paperCategory

        Tag.logMessage(StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + paperCategory + StringCrypto.decrypt("") + totalPaper)
        sp.put(keyVideo, totalPaper)
    }

    /**
     * 显示分享弹窗
     */
    fun showShareDialog(
        activity: Activity,
        wallPaperBean: WallPaperBean?,
        type: Int
    ) {
        // Unlike most dialogs here, this one keeps the builder's default cancelability.
        val itBaseDialog = DialogBuilder.Builder(activity)
        itBaseDialog.setDialog(ShareDialog(activity, type, wallPaperBean)).show()
    }

    fun showSupportAuthorDialog(
        activity: Activity,
        eventHelper: EventHelper,
        listener: ModuleCallback
    ) {
        // Also left at the builder's default cancelability; listener receives the dialog's result.
        DialogBuilder.Builder(activity).setDialog(SupportAuthorDialog(activity, listener, eventHelper)).show()
    }

    /**
     * Same field that popupRef exposes; setPopupRef forwards here.
     */
    fun setSetSuccessPop(reference: WeakReference<BasePopupView>?) {
        popupRef = reference
    }

    fun getSetSuccessPop(): WeakReference<BasePopupView>? {
        return popupRef
    }

    fun isVideoWallpaperActive(context: Context?): Boolean {
        // getWallpaperInfo returns null while a static image is the wallpaper, so the result is
        // false then. Both the service class name and the package must match, ignoring case.
        val wallpaperManager = WallpaperManager.getInstance(context)
        if (wallpaperManager != null) {
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            if (wallpaperInfo != null && context != null) {
                return VideoWallpaperService::class.java.name.equals(
                    wallpaperInfo.serviceName, ignoreCase = true
                ) && context.packageName.equals(wallpaperInfo.packageName, ignoreCase = true)
            }
        }
        return false
    }

    fun isSwitchOn(): Boolean {
        val config = AppConfig2
        // When nothing is stored, the switch is on in IAA mode and off in any other mode; a stored
        // int is on when it is non-zero.
        val defaultValue = when {
            config.isIaaMode() -> 1
            config.isIapMode() -> 0
            else -> 0
        }
        return SPUtils.getInstance().getInt(StringCrypto.decrypt(""), defaultValue) != 0
    }

    fun callBySetSuccessful(
        activity: Activity,
        scene: SetSuccessScene,
        item: AdItem2? = null,
        pageTag: PageTag = PageTag.UNKNOWN,
        callback: (Int) -> Unit = {}
    ) {
        // Runs in order: raise the set counts, use up a free set (except for touch wallpapers),
        // report stats, then show the success dialog or redirect.
        recordWallpaperSet(scene.code)
        clearSceneState(scene)
        dispatchSceneAction(scene, item)
        showSettingSuccessfulDialog(activity, scene, item, pageTag, callback)
    }

    fun postWallpaperAction(activity: Activity, id: Int, bean: WallPaperBean) {
        // Reports scene code 2 for bean.id; the separate id argument goes only to EventCallback.
        postVideoStat(2, bean.id, 0, EventCallback(activity, id, bean))
    }

    /**
     * Opens a fixed component with the file as a content URI. The read-grant flag lets that
     * component open a URI owned by this app.
     */
    private fun launchWallpaperPicker(context: Context, filePath: String) {
        try {
            val file = File(filePath)
            // A missing file returns silently, so the caller gets no sign that nothing was
            // launched.
            if (!file.exists()) {
                return
            }
            val uri = UriUtils.file2Uri(file)
            val cn = ComponentName(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            val intent = Intent(StringCrypto.decrypt(""))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, StringCrypto.decrypt(""))
            intent.putExtra(
                StringCrypto.decrypt(""), StringCrypto.decrypt("")
            )
            intent.component = cn
            // From an Activity a full-screen ad is shown first and the result comes back with
            // request code 2. Other contexts start the intent without a result.
            if (context is Activity) {
                AdDisplayer.showFullAd(context)
                context.startActivityForResult(intent, 2)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any launch failure, such as the component not being present, is printed and
            // swallowed here.
            e.printStackTrace()
        }
    }

    fun downloadWallpaper(
        activity: Activity,
        model: WallPaperBean,
        index: Int = 0,
        viewHolder: BaseViewHolder? = null
    ) {
        // When a row's view holder is given, its progress overlay is shown before the download
        // starts; DownloadProgressCallback gets the same holder and index.
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.VISIBLE
        DownloadHelper.download(
            activity,
            model,
            DownloadProgressCallback(activity, index, viewHolder),
            index
        )
    }

    /**
     * Kept only in memory until getPendingPath reads it.
     */
    fun setPendingPath(path: String) {
        pendingPath = path
    }

    fun getPendingPath(): String {
        return pendingPath
    }

    /**
     * Returns null when the stored JSON is absent or cannot be parsed, instead of throwing.
     */
    fun loadWallpaperBean(): WallPaperBean? {
        return try {
            GsonUtils.fromJson(
                SPUtils.getInstance().getString(StringCrypto.decrypt("")),
                WallPaperBean::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Opens the non-cancelable static wallpaper dialog for the bean; the lock, desktop or both
     * choice is made inside it.
     */
    fun showStaticWallpaperDialog(activity: Activity, bean: WallPaperBean) {
        DialogBuilder.Builder(activity).setCancelable(false)
            .setDialog(SetupStaticWallpaperDialog(activity, bean)).show()
    }

    fun setWallpaperFromPath(
        context: Activity,
        inputStream: String,
        uriType: Int = 0
    ): Boolean {
        // inputStream holds a path when uriType is 0 and a content URI when it is 1. Any other
        // value yields File(""), which does not exist, so the method returns false.
        val videoFile = when (uriType) {
            0 -> File(inputStream)
            1 -> UriUtils.uri2File(Uri.parse(inputStream))
            else -> File("")
        }
        if (!videoFile.exists()) {
            return false
        }

        // 调用系统的自带api设置壁纸
        val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(context)
        // 设置壁纸的最佳宽度和高度
        val desiredMinWidth: Int = ScreenUtils.getScreenWidth()
        val desiredMinHeight: Int = ScreenUtils.getScreenHeight()
        wallpaperManager.suggestDesiredDimensions(desiredMinWidth, desiredMinHeight)
        // Same home-screen write as setWallpaperFromFile, but success is returned as true and no
        // dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperManager.setStream(
                videoFile.inputStream(),
                Rect(0, 0, desiredMinWidth, desiredMinHeight),
                false,
                WallpaperManager.FLAG_SYSTEM
            )
        } else {
            wallpaperManager.setStream(videoFile.inputStream())
        }
        return true
    }

    fun startVideoWallpaper(bean: WallPaperBean, activity: Activity, requestCode: Int) {
        // The file must exist first. cacheWallpaperLocally also saves the bean JSON before the
        // service is reset.
        if (!cacheWallpaperLocally(activity, bean)) return
        VideoWallpaperService.reset()
        val isSuccess = isVideoWallpaperActive(activity)
        // When this app's VideoWallpaperService is already the live wallpaper, the service is just
        // updated and no picker is launched.
        if (isSuccess) {
            VideoWallpaperService.updateWallpaper(activity)
            return
        }
        val intent =
            Intent(StringCrypto.decrypt(""))
        // The extra names VideoWallpaperService as the component to be chosen.
        intent.putExtra(
            StringCrypto.decrypt(""),
            ComponentName(activity, VideoWallpaperService::class.java)
        )
        try {
            // An ad check is marked pending and a full ad shown before the picker starts. If the
            // launch throws, the activity's result is set to RESULT_OK.
            AdLifecycleManager.markAdCheckPending()
            AdDisplayer.showFullAd(activity)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.setResult(Activity.RESULT_OK)
        }
    }

    fun applyUserMakeWallpaper(activity: Activity, wallpaperId: String, requestCode: Int) {
        // Builds a blank bean with only the user-make fields. getWallpaperFilePath then maps it to
        // the files directory plus wallpaperId.
        val bean = WallPaperBean()
        bean.userMakeWallpaper = true
        bean.userMakeWallpaperId = wallpaperId
        startVideoWallpaper(bean, activity, requestCode)
    }

    fun applyVideoWallpaper(
        bean: WallPaperBean,
        context: Activity,
        requestCode: Int,
        needFinish: Boolean = false
    ) {
        // needRefresh is stored before the attempt, so it holds needFinish even when caching fails
        // and nothing is launched.
        needRefresh = needFinish
        startVideoWallpaper(bean, context, requestCode)
    }

    fun notifyVideoWallpaperService(context: Context) {
        // Starts VideoWallpaperService with a fixed extra key and value;
        // updateVideoWallpaperService does the same with its own pair.
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        context.startService(intent)
    }

    fun updateVideoWallpaperService(context: Context) {
        // Also delivered through startService, so an already-running service receives the extra in
        // onStartCommand.
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        context.startService(intent)
    }

    /**
     * 剩余次数大于0时减一
     */
    fun decreaseRemainingSetCount() {
        // Users that AppConfig2 marks exempt never use up free sets.
        if (AppConfig2.isSetCountExempt()) {
            return
        }
        // An unset count reads as 1, so the first decrement stores 0. Once the count is 0 nothing
        // more is written, and it never goes negative.
        val remaining = SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 1)
        if (remaining > 0) {
            SPUtils.getInstance().put(StringCrypto.decrypt(""), remaining - 1)
        }
    }

    /**
     * 是否还有免费设置次数
     */
    fun isFreeTrialAvailable(): Boolean {
        // Defaults to 1 when unset, so a user who has never used a set counts as having a free
        // set.
        return SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 1) > 0
    }

    // The names other callers use for the members above.
    val instance: WallPaperModuleHelper get() = this
    /**
     * Forwards to setSetSuccessPop; the setter JvmName above keeps this function from clashing
     * with the property setter.
     */
    fun setPopupRef(reference: WeakReference<BasePopupView>?) = setSetSuccessPop(reference)
    /**
     * Forwards to decreaseRemainingSetCount.
     */
    fun decrementSetCount() = decreaseRemainingSetCount()
    /**
     * Forwards to isFreeTrialAvailable.
     */
    fun hasFreeChance() = isFreeTrialAvailable()
    /**
     * Forwards to getVideoCommunityCacheDir.
     */
    fun getCommunityCacheDir(context: Context) = getVideoCommunityCacheDir(context)
    /**
     * Forwards to getWallpaperFilePath.
     */
    fun getLocalFilePath(context: Context, bean: WallPaperBean) = getWallpaperFilePath(context, bean)
    /**
     * Forwards to getWallpaperCachePath.
     */
    fun getPreviewVideoPath(context: Context, bean: WallPaperBean) = getWallpaperCachePath(context, bean)
    /**
     * Forwards to the full gate checkVipAndPay, not to checkVipBeforeSet.
     */
    fun checkUnlock(activity: Activity, eventHelper: EventHelper, callback: ResultCallback3<Int, Int>) =
        checkVipAndPay(activity, eventHelper, callback)
    /**
     * Forwards to callBySetSuccessful with the same defaults, so item is null and the page tag
     * UNKNOWN unless given.
     */
    fun handleSetSuccess(
        activity: Activity, scene: SetSuccessScene, item: AdItem2? = null, pageTag: PageTag = PageTag.UNKNOWN,
        callback: (Int) -> Unit = {}
    ) = callBySetSuccessful(activity, scene, item, pageTag, callback)

    /** The list callers report a wallpaper click as the others do with postWallpaperEvent. */
    fun postWallpaperClick(type: Int, id: Int) = postWallpaperEvent(type, id)
    /**
     * As in postWallpaperClick, the first argument goes into postWallpaperEvent's id slot and the
     * second into actionType, with wallpaperSetType left at 0.
     */
    fun recordWallPaper(type: Int, id: Int) = postWallpaperEvent(type, id)
    /**
     * Same positional forwarding: type becomes the reported id and id becomes actionType.
     */
    fun reportPlay(type: Int, id: Int) = postWallpaperEvent(type, id)
    /**
     * Same positional forwarding as the three above.
     */
    fun reportWallPaperClick(type: Int, id: Int) = postWallpaperEvent(type, id)
    /**
     * Here too contentId goes into postWallpaperEvent's actionType slot and type into its id slot.
     */
    fun reportWallpaperAction(type: Int, contentId: Int) = postWallpaperEvent(type, contentId)

    /** The wallpaper voice: isSettingEnabled() is on when not muted. */
    fun setVoiceMuted(muted: Boolean) = setSettingEnabled(!muted)
    /**
     * The opposite sense of setVoiceMuted: the argument is stored unchanged.
     */
    fun setVoiceEnabled(enabled: Boolean) = setSettingEnabled(enabled)
    /**
     * Forwards to notifyVideoWallpaperService.
     */
    fun startVideoWallpaperService(context: Context) = notifyVideoWallpaperService(context)
    /**
     * Forwards to updateVideoWallpaperService, which sends the other fixed extra.
     */
    fun startVideoService(context: Context) = updateVideoWallpaperService(context)

    /** Sets the image at [path] as the desktop wallpaper (the static wallpaper dialog's default). */
    fun setWallpaper(context: Context, path: String) =
        setStaticWallpaper(context, path, SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
}
