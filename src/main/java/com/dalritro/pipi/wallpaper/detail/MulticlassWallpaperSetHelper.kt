/*
 * Keeps a multi-theme live wallpaper list in SPUtils storage as Gson JSON, along with an
 * auto-switch flag and an auto-switch mode. Adding a wallpaper builds a new page and passes it to
 * setMulticlassWallpaper. That method downloads every wallpaper, checks that each file exists
 * locally and saves the list, and only then starts or refreshes VideoWallpaperService. Each step
 * runs inside the previous step's callback, so the list is stored only after a download reports
 * 200 and all files are present. Modes are stored as integers 0–3 and mapped back to AutoMode when
 * read.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AdLifecycleManager
import unnamed.StringDecoder
import unnamed.WallPaperDownloader
import unnamed.WallPaperPage

/**
 * 动态壁纸设置和存储的工具类
 */
object MulticlassWallpaperSetHelper {

    // 动态壁纸缓存
    private val wallpaperListKey = StringDecoder.decode("") // 多主题壁纸列表

    // 动态壁纸自动切换缓存
    private val autoSetEnabledKey = StringDecoder.decode("") // 多主题自动切换开关

    private val autoModeKey = StringDecoder.decode("") // 多主题自动切换模式

    /**
     * 读取已保存的多主题壁纸
     */
    fun getMulticlassWallpaper(): WallPaperPage? {
        val string = SPUtils.getInstance().getString(wallpaperListKey)
        // A missing or empty entry returns null, and so does JSON that fails to parse, so callers
        // treat damaged data the same as no saved list.
        if (TextUtils.isEmpty(string)) {
            return null
        } else {
            return try {
                GsonUtils.fromJson(string, WallPaperPage::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 启动动态壁纸
     */
    private fun startLiveWallpaper(activity: Activity) {
        val vws = VideoWallpaperService
        vws.prepareWallpaper()
        // An already active service only needs a refresh. Otherwise the system intent is sent with
        // this service's ComponentName, and its result returns to the activity under REQUEST_SET.
        if (WallPaperModuleHelper.isVideoWallpaperActive(activity)) {
            vws.refreshWallpaper(activity)
        } else {
            val checkLiveStatus = Intent(StringDecoder.decode(""))
            checkLiveStatus.putExtra(
                StringDecoder.decode(""),
                ComponentName(activity, VideoWallpaperService::class.java)
            )
            try {
                // The ad check is marked pending just before the chooser launches.
                AdLifecycleManager.markAdCheckPending()
                activity.startActivityForResult(
                    checkLiveStatus,
                    MulticlassWallpaperAct.REQUEST_SET
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the chooser cannot be started, the activity still gets RESULT_OK as its
                // result.
                activity.setResult(Activity.RESULT_OK)
            }
        }
    }


    private fun downloadWallpapers(activity: Activity, m: WallPaperPage, callback: () -> Unit) {
        val downLoadWallpaper = WallPaperDownloader(activity, m.wallpapers) {
            // The downloader reports a status code. 200 continues the chain, 500 shows a toast and
            // stops it, and any other code is ignored. The callback runs only on 200.
            when (it) {
                200 -> {
                    callback?.invoke()
                }
                500 -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
                else -> {

                }
            }
        }
        downLoadWallpaper.startDownload()
    }

    /**
     * 检查文件完整性，全部存在时保存列表
     */
    private fun ensureLocalFiles(m: WallPaperPage): Boolean {
        var result = true
        // Every wallpaper is checked even after a miss. Those whose files exist get localPathBean
        // set even when the overall result ends up false.
        m.wallpapers.forEach { wp ->
            val lpb = LocalPathBean(
                WallPaperModuleHelper.getWallpaperFilePath(
                    MainApplication.instance,
                    wp
                )
            )
            val f = File(lpb.path)
            if (!f.exists()) {
                result = false
            } else {
                wp.localPathBean = lpb
            }
        }
        // The JSON is saved only when all files exist, so the stored list never points at a
        // missing file. When a file is missing, the previous list stays stored and the callback is
        // not run.
        if (result) {
            val mcsJson = GsonUtils.toJson(m)
            SPUtils.getInstance().put(wallpaperListKey, mcsJson)
        }
        return result
    }
    /**
     * 保存并通知设置成功
     */
    private fun saveAndNotify(m: WallPaperPage, callback: () -> Unit) {
        if (ensureLocalFiles(m)) {
            Tag.tag(StringDecoder.decode(""))
            callback.invoke()
        }
    }

    fun setMulticlassWallpaper(activity: Activity, multiWallpaperBean: WallPaperPage) {
        // An empty page returns before any download or state change.
        if (multiWallpaperBean.wallpapers.size == 0) return
        Tag.tag(StringDecoder.decode(""))
        downloadWallpapers(activity, multiWallpaperBean) {
            Tag.tag(StringDecoder.decode(""))
            saveAndNotify(multiWallpaperBean) {
                Tag.tag(StringDecoder.decode(""))
                startLiveWallpaper(activity)
            }
        }
    }

    /**
     * 定时切换主题
     */
    fun setAutoMode(mode: AutoMode) {
        // These numbers must match the mapping in getAutoMode, or a stored mode would read back as
        // a different one.
        val modeInt = when (mode) {
            AutoMode.DOUBLE_CLICK -> 0
            AutoMode.ONE_HOUR -> 1
            AutoMode.SIX_HOUR -> 2
            AutoMode.TEN_HOUR -> 3
        }
        SPUtils.getInstance().put(autoModeKey, modeInt)
    }

    /**
     * 加入壁纸列表，满 10 张时改为打开多主题壁纸页
     */
    fun addWallpaper(activity: Activity, bean: WallPaperBean) {
        val oldMcs = getMulticlassWallpaper()
        // The parsed saved list is reused, and the new list is persisted only if the download
        // chain succeeds.
        val wallpaperList = oldMcs?.wallpapers ?: arrayListOf()
        // With 10 or more saved, the bean is not added and the multi-theme page opens instead.
        // Example: with 3 saved, the bean becomes the 4th and currentPage is 3, which points at
        // the new wallpaper.
        if (wallpaperList.size >= 10) {
            MulticlassWallpaperAct.launchWithBean(activity, bean)
        } else {
            wallpaperList.add(bean)
            val currMc = WallPaperPage()
            currMc.currentPage = wallpaperList.size - 1
            currMc.wallpapers = wallpaperList
            setMulticlassWallpaper(activity, currMc)
        }
    }

    /**
     * 获取是否有自动切换
     */
    fun isAutoSetEnabled() = SPUtils.getInstance().getBoolean(autoSetEnabledKey, true)

    /**
     * 获取动态壁纸切换模式
     */
    fun getAutoMode(): AutoMode {
        val modeInt = SPUtils.getInstance().getInt(autoModeKey, 0)
        // A missing key defaults to 0, and any value outside 0–3 also falls back to DOUBLE_CLICK.
        return when (modeInt) {
            0 -> AutoMode.DOUBLE_CLICK
            1 -> AutoMode.ONE_HOUR
            2 -> AutoMode.SIX_HOUR
            3 -> AutoMode.TEN_HOUR
            else -> AutoMode.DOUBLE_CLICK
        }
    }

    /**
     * 设置是否有自动切换
     */
    fun setAutoSetEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(autoSetEnabledKey, enabled)
    }
}
