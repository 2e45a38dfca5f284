/*
 * Loads a theme by id through ThemePresenter, then builds the header and wallpaper tabs and keeps
 * the chosen wallpaper in wallpaper. Download and set go through withVip, so themes with
 * vipFeatures 1 show the open-VIP dialog to users without any VIP. Setting starts from
 * ThemeSetDialog's callback code 100 and goes into applyWallpaper, which finds a local file (a
 * picked picture, a cached copy or a fresh download) and hands it to setWallpaperFile. Video
 * wallpapers finish in onActivityResult and static ones at once; both then mark the set dialog's
 * wallpaper button. The shortcut toast receiver is registered in initListeners and unregistered in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView
import java.io.File
import unnamed.AppConfig2
import unnamed.BaseListener
import unnamed.DialogBuilder
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.PreferenceFlags
import unnamed.ResultCallback
import unnamed.ThemePresenter

/**
 * 主题详情：轮播预览与所选壁纸（头部），主题壁纸/自定义壁纸两个 tab（选择壁纸），
 * 预览、下载（图标与小组件图片存入相册）、设置（壁纸、图标快捷方式、小组件）。VIP 主题需开通会员
 */
class ThemeDetailAct : BaseActivity(), BaseListener {

    private val presenter = ThemePresenter()
    /**
     * Theme id from the intent; empty when the extra is missing. It is also part of the cache file
     * name.
     */
    private var themeId = ""
    /**
     * When true, showTheme opens the set dialog instead of the hint dialog.
     */
    private var autoSet = false
    /**
     * Null until the presenter's callback delivers the theme; until then, preview, download and
     * set all return without doing anything.
     */
    private var themeBean: ThemeBean? = null
    /**
     * Wallpaper currently chosen in the header; it starts as the theme's first wps entry.
     */
    private var wallpaper: ThemeWallpaperBean? = null
    private var headerView: ThemeDetailHeaderView? = null
    /**
     * The last set dialog shown, kept so that wallpaper results can update its button.
     */
    private var setDialog: ThemeSetDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_theme_detail

    override fun readIntentExtras() {
        // The theme id travels under themeBeanExtraKey, the same key under which the preview page
        // receives the whole bean.
        themeId = intent.getStringExtra(themeBeanExtraKey) ?: ""
        autoSet = intent.getBooleanExtra(AUTO_SET_EXTRA_KEY, false)
    }

    override fun initListeners() {
        // the set dialog's icon page pins shortcuts through ShortcutsManager, which needs this page's context
        ShortcutsManager.registerToastReceiver(this)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPreview).setOnClickListener {
            val theme = themeBean ?: return@setOnClickListener
            // Passes the chosen wallpaper, which is still null when the theme has no wps entries.
            startActivity(Intent(this, ThemePreViewAct::class.java)
                .putExtra(ThemePreViewAct.WALLPAPER_EXTRA_KEY, wallpaper)
                .putExtra(themeBeanExtraKey, theme))
        }
        findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            // it is the loaded theme that withVip hands over.
            withVip { DialogBuilder.Builder(this).asCustom(ThemeDownloadDialog(this, it)).show() }
        }
        findViewById<TextView>(R.id.tvSetTheme).setOnClickListener { showSetDialog() }
    }

    private fun showSetDialog() {
        withVip { theme ->
            val dialog = ThemeSetDialog(this, theme, ResultCallback { code -> if (code == 100) applyWallpaper() })
            setDialog = dialog
            DialogBuilder.Builder(this).asCustom(dialog).show()
        }
    }

    override fun loadData() {
        presenter.loadTheme(themeId, this) { showTheme(it) }
    }

    override fun showEmpty() {
        ToastUtils.showShort(R.string.theme_load_failed)
    }

    private fun showTheme(theme: ThemeBean) {
        themeBean = theme
        val root = findViewById<View>(R.id.clThemeDetail)
        findViewById<TextView>(R.id.tvTitle).text = theme.themeTitle ?: ""
        findViewById<TextView>(R.id.tvAuthorName).text = theme.author?.name ?: ""
        // The header is built before the first selectWallpaper call below, so it can show that
        // wallpaper.
        headerView = ThemeDetailHeaderView(this, root, theme)
        // Picks in either tab feed back into selectWallpaper.
        ThemeBgView(this, root, theme) { selectWallpaper(it) }
        // With no wps entries, wallpaper stays null and the header shows no chosen wallpaper.
        theme.wps?.firstOrNull()?.let { selectWallpaper(it) }
        // autoSet takes priority: the hint dialog is skipped even when its flag is on.
        if (autoSet) {
            showSetDialog()
        } else if (PreferenceFlags.isOptionOneEnabled()) {
            DialogBuilder.Builder(this).setCancelable(false).asCustom(ThemeDetailsHintDialog(this) {}).show()
        }
    }

    private fun selectWallpaper(bean: ThemeWallpaperBean) {
        wallpaper = bean
        headerView?.showWallpaper(bean)
    }

    /** VIP 主题：会员才可下载和设置，否则弹出开通会员弹窗 */
    private fun withVip(action: (ThemeBean) -> Unit) {
        val theme = themeBean ?: return
        // Only vipFeatures 1 is gated, and any VIP kind unlocks it; a theme with vipFeatures 0
        // runs the action for everyone.
        if (theme.vipFeatures == 1 && !AppConfig2.hasAnyVip()) {
            DialogBuilder.Builder(this).asCustom(OpenVip4ThemeDialog(this, theme)).show()
        } else {
            action(theme)
        }
    }

    /** 设置所选壁纸：自定义壁纸直接用本地文件，否则先下载到缓存 */
    private fun applyWallpaper() {
        // With nothing chosen, applying does nothing.
        val bean = wallpaper ?: return
        if (bean.isCustom) {
            // Picked pictures are used in place; if the Uri cannot be turned into a file, nothing
            // happens.
            UriUtils.uri2File(Uri.parse(bean.wpUrl))?.let { setWallpaperFile(bean, it.absolutePath) }
            return
        }
        // Cache path is <externalCache>/theme/<themeId>_<wpId>; for example, theme 12 and wpId 7
        // give .../theme/12_7.
        val path = "${externalCacheDir?.absolutePath}${File.separator}theme${File.separator}${themeId}_${bean.wpId}"
        // An existing cached file is reused and the download is skipped.
        if (File(path).exists()) {
            setWallpaperFile(bean, path)
            return
        }
        // The download writes straight to the cache path, so the next attempt finds the file
        // there.
        DownloadManager.getInstance().newTask(bean.wpUrl).setFilePath(path).setListener(object : DownloadListener() {
            override fun onComplete(task: DownloadTask?) {
                setWallpaperFile(bean, path)
            }

            override fun onError(task: DownloadTask?, e: Throwable?) {
                ToastUtils.showShort(R.string.theme_set_failed)
            }
        }).start()
    }

    private fun setWallpaperFile(bean: ThemeWallpaperBean, path: String) {
        // wpType 0 goes through the video wallpaper flow, whose outcome arrives in
        // onActivityResult under REQUEST_SET_WALLPAPER.
        if (bean.wpType == 0) {
            val video = WallPaperBean().apply {
                id = bean.wpId
                videoUrl = bean.wpUrl
                localPathBean = LocalPathBean(path)
            }
            WallPaperModuleHelper.applyVideoWallpaper(video, this, REQUEST_SET_WALLPAPER)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            WallPaperModuleHelper.setStaticWallpaper(this, path, SetupStaticWallpaperDialog.StaticWallpaperType.ALL)
        ) {
            // The static case succeeds at once, so the button is marked here and not in
            // onActivityResult.
            setDialog?.updateSetWallpaperButton(true)
        } else {
            ToastUtils.showShort(R.string.theme_set_failed)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request marks the button; a cancelled set leaves it
        // unchanged.
        if (requestCode == REQUEST_SET_WALLPAPER && resultCode == Activity.RESULT_OK) {
            setDialog?.updateSetWallpaperButton(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListeners.
        ShortcutsManager.unregisterToastReceiver(this)
        headerView?.release2()
    }

    companion object {
        /**
         * Request code for the video wallpaper flow, checked in onActivityResult.
         */
        private const val REQUEST_SET_WALLPAPER = 100
        private const val AUTO_SET_EXTRA_KEY = "autoSet"

        /** 主题 id（打开详情）或主题实体（打开预览、下载、设置页）的 extra 键 */
        @JvmField
        val themeBeanExtraKey = "themeBean"

        /**
         * Another accessor for the same key string, as is getExtraKey below.
         */
        fun getThemeBeanExtraKey(): String = themeBeanExtraKey

        fun getExtraKey(): String = themeBeanExtraKey

        /** 打开主题详情；autoSet 为 true 时打开后直接弹出设置弹窗 */
        fun launch(activity: Activity, themeId: String, autoSet: Boolean) {
            // Only the id travels; the page loads the whole theme itself in loadData.
            activity.startActivity(
                Intent(activity, ThemeDetailAct::class.java).putExtra(themeBeanExtraKey, themeId)
                    .putExtra(AUTO_SET_EXTRA_KEY, autoSet)
            )
        }
    }
}
