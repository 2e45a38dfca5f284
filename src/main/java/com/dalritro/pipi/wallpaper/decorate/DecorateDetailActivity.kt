/*
 * Shows a looping video preview of one wallpaper bean and, when the user taps set, applies it as a
 * decorate wallpaper for the checked targets with a chosen transparency. The bean and an auto-set
 * flag arrive as intent extras read in onAfterInit. The player is built once the texture view
 * posts, and the drag bar writes progress, which also sets the preview view's alpha. A set tap
 * runs handleSetClick, which may pass through an unlock check or a motivational ad before
 * applyDecorateWithSettings stores the choices in AccessibilityHelper and secures overlay and
 * service permission. performSetDecorateView then either uses the local file or downloads it
 * first, and success goes through WallPaperModuleHelper.handleSetSuccess, whose callback finishes
 * the activity.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import unnamed.AccessibilityHelper
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.DownloadCallback
import unnamed.EventTracker
import unnamed.ModuleCallback
import unnamed.PageTagResolver
import unnamed.ResultCallback2
import unnamed.ResultCallback3
import unnamed.SimplePlayer
import unnamed.StringCrypto
import com.google.android.exoplayer2.MediaItem

class DecorateDetailActivity : BaseActivity() {
    companion object {
        /**
         * Packs the auto-set flag, the serializable bean and the source page tag into the intent;
         * onAfterInit reads the flag and bean back, so the extra keys used here and there must
         * match.
         */
        fun start(context: Context, bean: WallPaperBean, autoSet: Boolean = false, fromPageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, DecorateDetailActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), autoSet)
            intent.putExtra(StringCrypto.decrypt(""), bean)
            PageTagResolver.putPageTag(intent, fromPageTag)
            context.startActivity(intent)
        }

        /** The name three callers use for [start]. */
        fun launch(context: Context, bean: WallPaperBean, autoSet: Boolean = false) = start(context, bean, autoSet)
    }

    /**
     * Null until onAfterInit reads the extra; it stays null if the extra is missing or is not a
     * WallPaperBean, and then a set tap does nothing past storing the settings.
     */
    private var wallPaper: WallPaperBean? = null
    /**
     * When true, handleSetClick skips the unlock and ad gate and applies directly.
     */
    private var autoSet: Boolean = false
    /**
     * Created inside a posted block in setupPlayer, so it can still be null during early lifecycle
     * calls; every use goes through a safe call.
     */
    private var player: SimplePlayer? = null
    /**
     * Transparency chosen on the drag bar, 0 to 100, starting at 100; its JVM setter is named
     * setAlphaProgress, and applyDecorateWithSettings hands the value to AccessibilityHelper.
     */
    @set:JvmName("setAlphaProgress") var progress = 100

    /**
     * Hides the download panel and clears both texts so the next setDownloadHintState starts
     * blank; called on download error and on completion.
     */
    private fun hideDownloadProgress() {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * Opens the support dialog; only on confirm is a motivational ad loaded into the
     * flDetailDecorateAd frame with auto show enabled.
     */
    private fun showMotivationalAd() {
        val eventHelper = EventHelper().apply {
            bean = wallPaper
            actionType = 5
            fromPage = StringCrypto.decrypt("")
        }
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventHelper, object : ModuleCallback {
            override fun onConfirm() {
                // Records the confirm before the ad loads, so it counts even if the ad later
                // fails.
                AppConfig.recordAction(StringCrypto.decrypt(""), 1)
                val adSlot = AdSlot2.AdSlotBuilder(StringCrypto.decrypt(""), StringCrypto.decrypt(""), AdType.MOTIVATIONAL)
                    .enableAutoShow()
                val adContainer = AdContainer()
                adContainer.setContainer(findViewById<FrameLayout>(R.id.flDetailDecorateAd))
                adSlot.withAdView(adContainer)
                    .withListener(object : AdCallbackAdapter() {
                        override fun onAdClosed(slot: AdSlot2) {
                            EventTracker.track2(
                                StringCrypto.decrypt(""),
                                EventTracker.buildParams(
                                    domain = StringCrypto.decrypt(""),
                                    feature = StringCrypto.decrypt(""),
                                    channel = StringCrypto.decrypt(""),
                                    event = StringCrypto.decrypt(""),
                                    page = StringCrypto.decrypt("")
                                )
                            )
                            // Closing, failing and finishing the reward each continue to
                            // applyDecorateWithSettings, so the user reaches the set step whether
                            // or not the ad plays through.
                            applyDecorateWithSettings()
                        }

                        override fun onAdFailed(slot: AdSlot2) {
                            applyDecorateWithSettings()
                        }

                        override fun onAdLoaded(slot: AdSlot2) {
                            // Loading and reward completion both call AppConfig.loginInfo; only
                            // reward completion also applies the settings.
                            AppConfig.loginInfo()
                        }

                        override fun onRewardFinished(slot: AdSlot2) {
                            AppConfig.loginInfo()
                            applyDecorateWithSettings()
                        }

                        override fun onAdShowed(slot: AdSlot2) {
                            super.onAdShowed(slot)
                            EventTracker.track2(
                                StringCrypto.decrypt(""),
                                EventTracker.buildParams(
                                    domain = StringCrypto.decrypt(""),
                                    feature = StringCrypto.decrypt(""),
                                    event = StringCrypto.decrypt(""),
                                    page = StringCrypto.decrypt("")
                                )
                            )
                        }
                    })
                    .build()
                    .load(this@DecorateDetailActivity)
            }
        })
    }

    private fun setupPlayer() {
        // 获取TextureView
        val playerView = findViewById<TextureView>(R.id.playerView)

        // The work is posted to the texture view so it runs after the view is attached; if the
        // lookup returns null, no player is created and every later player call does nothing.
        playerView?.post {
            // 初始化 SimplePlayer
            player = SimplePlayer.Builder(this).build().apply {
                // 设置循环播放
                setRepeatMode(1)

                setPlayWhenReady(true)

                // 准备播放
                prepare()

                setVideoTextureView(findViewById<TextureView>(R.id.playerView))
            }

            // The bean is read when the posted block runs, not when setupPlayer is called.
            wallPaper?.let {
                // 检查本地缓存
                // 1.是否已下载 2.拿到本地路径
                val path = WallPaperModuleHelper.getPreviewVideoPath(this, it)

                // This preview path is separate from getLocalFilePath used when setting, so a
                // cached preview does not skip the download in performSetDecorateView.
                val file = File(path)
                val mediaItem = if (file.exists()) {
                    // 已下载 → 播放本地文件
                    MediaItem.fromUri(Uri.fromFile(file))
                } else {
                    // 未下载 → 播放网络
                    val url = it.videoUrl
                    // TextUtils.isEmpty treats null and an empty string alike, so a bean without a
                    // videoUrl falls back to its downloadUrl.
                    if (!TextUtils.isEmpty(url)) {
                        MediaItem.fromUri(Uri.parse(url))
                    } else {
                        MediaItem.fromUri(Uri.parse(it.downloadUrl))
                    }
                }

                player?.玩畅畅畅玩畅转畅畅(mediaItem)
            }
        }
    }

    private fun handleSetClick() {
        // Ignores taps on tvSet that come within 1000 ms of the previous accepted one.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvSet), 1000)) {
            return
        }

        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                domain = StringCrypto.decrypt(""),
                feature = StringCrypto.decrypt(""),
                channel = StringCrypto.decrypt(""),
                event = StringCrypto.decrypt(""),
            )
        )

        val wx = findViewById<CheckBox>(R.id.cbWxChoose).isChecked
        val qq = findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        // At least one of the two targets must be checked; otherwise a toast is shown and nothing
        // else happens.
        if (!wx && !qq) {
            ToastUtils.showShort(StringCrypto.decrypt(""));
            return
        }

        // Example: ads allowed, no vip or ad-free flag, and no free chance left gives true, so a
        // launch without autoSet goes through checkUnlock.
        val needAd = shouldShowAd()
        if (needAd && !autoSet) {
            val eventHelper = EventHelper().apply {
                // apply sets beanType on the activity's own bean object, so the change stays on
                // wallPaper for the later set steps.
                bean = wallPaper?.apply { beanType = BeanType.WALLPAPER_DYNAMIC }
                actionType = 5
                beanType = StringCrypto.decrypt("")
                fromPage = StringCrypto.decrypt("")
            }
            // onSuccess applies at once, while onLocked sends the user to the support dialog and
            // ad first.
            WallPaperModuleHelper.checkUnlock(this, eventHelper, object : ResultCallback3<Int, Int> {
                override fun onSuccess(result: Int) {
                    applyDecorateWithSettings()
                }

                // 需要观看激励广告
                override fun onLocked(result: Int) {
                    showMotivationalAd()
                }
            })
        } else {
            applyDecorateWithSettings()
        }
    }

    private fun applyDecorateWithSettings() {
        // Settings are pushed before the permission check, so they are stored even when permission
        // is then refused.
        AccessibilityHelper.setWxChoose(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
        AccessibilityHelper.setQqChoose(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
        AccessibilityHelper.setAlphaProgress(progress)

        // With no bean, nothing beyond the stored settings happens.
        wallPaper?.let { wallPaperBean ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.isGrantedDrawOverlays()
                && AccessibilityHelper.isServiceEnabled(this)) {
                performSetDecorateView(wallPaperBean)
            } else {
                AccessibilityHelper.requestPermission(this, object : ResultCallback2<Int> {
                    override fun call(result: Int) {
                        if (result == 1) {
                            performSetDecorateView(wallPaperBean)
                        } else {
                            ToastUtils.showShort(StringCrypto.decrypt(""))
                        }
                    }
                })
            }
        }
    }

    private fun performSetDecorateView(bean: WallPaperBean) {
        // 判断本地存在的文件
        val localWallPaperCacheFile = File(WallPaperModuleHelper.getLocalFilePath(this, bean))
        if (localWallPaperCacheFile.exists()) {
            // 本地文件存在
            AccessibilityHelper.saveDecorateBean(this, bean)
            WallPaperModuleHelper.handleSetSuccess(this, SetSuccessScene.DECORATE_WALLPAPER, bean, getFromPageTag()) {
                finish()
            }
        } else {
            // 本地文件不存在
            downLoadCompleteVideo2SetDecorateView(bean)
        }
    }

    /**
     * Shows the panel, clears the percent text and picks the hint for type 0 or 1; any other type
     * leaves the hint empty.
     */
    private fun setDownloadHintState(type: Int) {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = when (type) {
            0 -> StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    /**
     * Rounds done/total to two decimals and scales it to a whole percent, e.g. 50 of 200 gives
     * 0.25, then "0.25", then 25%; any exception leaves the result empty, so the label is blanked
     * instead of the callback failing.
     */
    private fun getPercentText(done: Int, total: Int): String {
        // With total 0, float division does not throw; it yields NaN or infinity, which then goes
        // through the same formatting.
        val ratio = done.toFloat() / total
        var percent = ""
        try {
            val percentStr = NumberUtils.format(ratio, 2)
            percent = "${(percentStr.toFloat() * 100).toInt()}%"
        } catch (e: Exception) {}
        return percent
    }

    private fun downLoadCompleteVideo2SetDecorateView(bean: WallPaperBean) {
        setDownloadHintState(0)

        // Progress, error and completion each look up the panel by id again rather than holding a
        // view reference.
        DownloadHelper.download(this, bean, object : DownloadCallback<WallPaperBean> {
            override fun progress(done: Int, total: Int) {
                val percent = getPercentText(done, total)
                findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = percent
            }

            override fun error() {
                hideDownloadProgress()
            }

            override fun complete(t: WallPaperBean) {
                hideDownloadProgress()
                // The panel is hidden first; a destroyed activity stops here, so no bean is saved
                // and finish is not called.
                if (isDestroyed) return
                // 判断下载完的文件存在
                val localWallPaperCacheFile = File(WallPaperModuleHelper.getLocalFilePath(this@DecorateDetailActivity, bean))
                if (localWallPaperCacheFile.exists()) {
                    // 本地文件存在
                    AccessibilityHelper.saveDecorateBean(this@DecorateDetailActivity, bean)
                    WallPaperModuleHelper.handleSetSuccess(this@DecorateDetailActivity, SetSuccessScene.DECORATE_WALLPAPER, bean, getFromPageTag()) {
                        finish()
                    }
                }
            }
        })
    }

    /**
     * True only when AdManager allows ads, the user has none of the vip, super vip or ad-free
     * flags, and either switch 288 is on or no free chance remains.
     */
    private fun shouldShowAd(): Boolean {
        // 是否需要激励广告
        return if (AdManager.canShowAd()) {
            !AppConfig.isVip() && !AppConfig.isSuperVip() && !AppConfig.isAdFree() && (AppConfig.isSwitchOn(
                288
            ) || !WallPaperModuleHelper.hasFreeChance())
        } else {
            false
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringCrypto.decrypt("")
        setupPlayer()
    }

    override fun onAfterInit() {
        super.onAfterInit()
        // A missing flag defaults to false, which keeps the ad gate active.
        autoSet = intent.getBooleanExtra(StringCrypto.decrypt(""), false)
        try {
            // A missing extra throws inside the try, as does a wrong type at the cast; both are
            // printed and leave wallPaper null.
            wallPaper = (intent.getSerializableExtra(StringCrypto.decrypt("")) ?: throw NullPointerException(StringCrypto.decrypt(""))) as WallPaperBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decorate_detail
    }

    override fun bindEvents() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    domain = StringCrypto.decrypt(""),
                    feature = StringCrypto.decrypt(""),
                    channel = StringCrypto.decrypt(""),
                    event = StringCrypto.decrypt("")
                )
            )
            finish()
        }

        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                // The stored value is what applyDecorateWithSettings later sends, so the last drag
                // position wins.
                this@DecorateDetailActivity.progress = progress
                val progressStr = "$progress%"
                // The text and alpha updates are posted to the main thread whatever thread the
                // callback arrives on.
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = progressStr
                    // 回调0~100 → 播放器UI需要：0.1f~0.5f
                    findViewById<TextureView>(R.id.playerView).setAlpha(0.1f + (progress / 100f) * (0.5f - 0.1f))
                }
            }
        })

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            handleSetClick()
        }

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    domain = StringCrypto.decrypt(""),
                    feature = StringCrypto.decrypt(""),
                    channel = StringCrypto.decrypt(""),
                    event = StringCrypto.decrypt("")
                )
            )
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }

        // Only swaps the preview image; the wx and qq checkboxes that drive setting are separate
        // controls.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rbWx -> findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                R.id.rbQq -> findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Resumes playback each time the activity becomes visible; onStop pauses it again.
        player?.play()

        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                domain = StringCrypto.decrypt(""),
                feature = StringCrypto.decrypt(""),
                event = StringCrypto.decrypt("")
            )
        )
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放播放器资源
        player?.stop()
        // Playback is stopped before the player's resources are released.
        player?.release()
    }

}
