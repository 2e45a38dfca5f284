/*
 * Runs process-wide startup. attachBaseContext fills AppSettings in every process. onCreate sets
 * the static instance, then returns early unless it is running in the main process. In the main
 * process it stores the server config, sets up networking, analytics, ads, routing and feature
 * modules, and registers the default pull-to-refresh header and footer. LockScreenManager's ad
 * state decides what request headers are sent and whether widgets start.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AccessibilityHelper
import unnamed.AdLifecycleManager
import unnamed.AdLogger
import unnamed.AdStatusManager
import unnamed.AnalyticsInitializer
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.AppPackageHelper
import unnamed.AppSettings
import unnamed.HeaderConfig
import unnamed.LockScreenManager
import unnamed.PageIntentFactory
import unnamed.PetManager
import unnamed.ServerConfig
import unnamed.StartupManager
import unnamed.StringCrypto

/**
 * 应用入口，负责进程级初始化编排。
 *
 * 启动顺序：
 * 1. attachBaseContext —— 设置应用级默认配置
 * 2. onCreate —— 调试开关 + 主进程判定 + 各模块初始化
 */
class MainApplication : Application() {

    /**
     * instance is set in every process once onCreate runs, and reading it earlier throws
     * UninitializedPropertyAccessException. appInstance stays null outside the main process.
     */
    companion object ApplicationAccess {
        @get:JvmName("instanceValue") // mended: callers also ask for it as getInstance(), which would clash
        lateinit var instance: MainApplication
        var appInstance: MainApplication? = null
        fun getInstance(): MainApplication = instance
    }

    // ==================== UI 配置 ====================

    private fun createRefreshHeader(app: MainApplication, context: Context, layout: RefreshLayout): RefreshHeader {
        // The context and layout are ignored, so every header is built from the application
        // object.
        return MaterialHeader(app)
    }

    private fun createRefreshFooter(app: MainApplication, context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(app)
    }

    /**
     * When the class has no canonical name, the decrypted fallback is used instead.
     */
    private val mainActivityClassName: String
        get() = MainActivity::class.java.canonicalName ?: StringCrypto.decrypt("")

    // ==================== 生命周期 ====================

    override fun attachBaseContext(base: Context?) {
        // This runs before onCreate, so these settings apply to all processes, including those
        // that stop at the process check.
        super.attachBaseContext(base)
        AppSettings.setEnabled(false)
        AppSettings.setHomeActivity(mainActivityClassName)
        AppSettings.setTitle(StringCrypto.decrypt(""))
        AppSettings.setIconSize(160)
        AppSettings.setFontName(StringCrypto.decrypt(""))
        AppSettings.setPackageName(StringCrypto.decrypt(""))
        AppSettings.setChannel(StringCrypto.decrypt(""))
        AppSettings.setAction("")
        AppSettings.setBody("")
        AppSettings.setColor("")
        AppSettings.setUrl("")
        AppSettings.setTag("")
        AppSettings.setExtra("")
        AppSettings.setLocale(StringCrypto.decrypt(""))
        AppSettings.setStyle(StringCrypto.decrypt(""))
        AppSettings.setCategory("")
        AppSettings.setSound(StringCrypto.decrypt(""))
        AppSettings.setVibrate(StringCrypto.decrypt(""))
        AppSettings.setLight(StringCrypto.decrypt(""))
        AppSettings.setPriority(StringCrypto.decrypt(""))
        AppSettings.setGroup(StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringCrypto.decrypt("") + System.currentTimeMillis())
        if (AppConfig.isDebug()) {
            AdLogger.setDebug(true)
        }
        // This is assigned before the process check, so getInstance() works in secondary processes
        // too.
        instance = this
        // 以下初始化仅在主进程执行
        val currentProcessName = AppPackageHelper.getCurrentProcessName(this)
        // Only the main process, whose name equals the package name, continues past this point.
        if (currentProcessName != packageName) return
        val app = this
        val config = ServerConfig.Builder()
            .setPlatform(1)
            .setAppId(StringCrypto.decrypt(""))
            .setChannel("")
            .setVersion(StringCrypto.decrypt(""))
            .setSecret("")
            .build()
        AppConfig.setServerConfig(instance, config)
        NetConfigHelper.init(app)
        AnalyticsInitializer.init(app)
        MainActivityAdManage.updateLastTickTime()
        // This alias is captured by the header provider and the debug listener, which read its
        // state each time they are called.
        val adManager = LockScreenManager
        adManager.loadAd()
        StartupManager.start()
        appInstance = app
        registerActivityLifecycleCallbacks(AdLifecycleManager)
        // The provider is asked again for each set of headers. While ads are disabled it returns
        // null, and once they are enabled it builds fresh JSON params.
        HeaderConfig.setHeaderProvider(object : HeaderConfig.HeaderProvider {
            override fun getHeaders(): JSONObject? {
                return if (!adManager.isAdEnabled()) {
                    null
                } else {
                    AppConfig2.buildJsonParams()
                }
            }
        })
        DownloadHelper.init(app)
        ChargeManager.init(app)
        AccessibilityHelper.init(app)
        TextLockManager.startTextLockService(app)
        PageIntentFactory.init(app)
        PetManager.init(app)
        DesktopIslandManager.initialize(app)
        if (AppConfig.isDebug()) {
            AdStatusManager.setStatusListener(object : AdStatusManager.StatusListener {
                override fun isLoggedIn(): Boolean {
                    return adManager.isLoggedIn
                }

                override fun isAdEnabled(): Boolean {
                    return adManager.isAdEnabled()
                }
            })
        }
        // Logging and debug mode are switched on before ARouter.init so they take effect for that
        // initialisation.
        if (AppConfig.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(app)
        // Ad state is checked only once here. If ads are enabled later, widget initialisation is
        // not retried.
        if (adManager.isAdEnabled()) {
            NewAppWidgetManager.initialize(applicationContext)
        }
        // These creators are global defaults for SmartRefreshLayout instances created afterwards.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { c, layout ->
            createRefreshHeader(app, c, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { c, layout ->
            createRefreshFooter(app, c, layout)
        }
    }
}
