/*
 * Holds the application context, a map of the RemoteViews built for each widget id, and the
 * builders for launcher-routed and direct page intents. updateWidget is the one path that builds
 * views: it asks RemoteViewsFactory for the widget's views, keeps them under the widget's
 * appWidgetId and refreshes them. applyWidget first rebinds that id, and onWidgetDeleted drops the
 * entry.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.AddWidgetReceiver
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * 页面意图：小组件、通知从启动页进入并跳到固定页面（启动页据 isPageIntent 判断），推送直接打开目标页
 */
object PageIntentFactory {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** 启动页收到的是否为“跳转固定页”的意图 */
    fun isPageIntent(intent: Intent): Boolean = intent.getBooleanExtra(StringCrypto.decrypt(""), false)

    /** 经启动页进入的意图，调用方再放入固定页标记与页面 id */
    fun createIntent(context: Context): Intent =
        Intent(context, MyLauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun newIntent(context: Context): Intent = createIntent(context)

    /** 直接打开页面 id 对应的页面 */
    fun createIntent(context: Context, pageId: Int): Intent = PageRouter.createPageIntent(context, pageId)

    /** WidgetService 每秒的计时：每满一分钟刷新一次系统信息小组件 */
    fun updateWidgets(tick: Int) {
        // Ticks 60 and 120 trigger a refresh and tick 90 does not. Tick 0 also refreshes, so a
        // count starting at 0 refreshes at once.
        if (tick % 60 == 0) MyAppWidgetHelper.updateAppWidgetByTimer()
    }

    // ── 旧小组件（图标、星期、快捷入口） ──
    private val widgetViews = HashMap<Int, BaseRemoteViews>()

    fun attachToActivity(activity: Activity) = init(activity)

    fun onWidgetEnabled(context: Context) = init(context)

    fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        widgetViews.remove(appWidgetId)
    }

    /** 按小组件数据重建它的 RemoteViews 并推给系统 */
    fun updateWidget(context: Context, widgetBean: WidgetBean) {
        val rv = RemoteViewsFactory.createWidgetRemoteViews(context, widgetBean)
        // A later update for the same id replaces the views kept earlier.
        widgetViews[widgetBean.appWidgetId] = rv
        rv.refreshAll()
    }

    /** 把列表里选中的小组件放到点位 position（appWidgetId）上 */
    fun applyWidget(context: Context, position: Int, item: WidgetBean) {
        item.appWidgetId = position
        updateWidget(context, item)
    }

    /** 请求系统添加此类小组件，成功时由 AddWidgetReceiver 收到回调；已发出请求时回调 200 */
    fun requestAddWidget(context: Context, item: WidgetBean, callback: ResultCallback2<Int>?) {
        // Pinning a widget needs API 26. Below that, and when the launcher cannot pin, the method
        // returns without calling the callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(AppWidgetManager::class.java)
        if (!manager.isRequestPinAppWidgetSupported) return
        val (provider, request) = RemoteViewsFactory.providerOf(item)
        // The request code serves both as the PendingIntent's request code and as an extra, so
        // requests with different codes keep separate PendingIntents, and AddWidgetReceiver can
        // read which one fired.
        val success = PendingIntent.getBroadcast(
            context, request.code,
            Intent(context, AddWidgetReceiver::class.java).putExtra(AddWidgetReceiver.EXTRA_REQUEST_CODE, request.code),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        manager.requestPinAppWidget(ComponentName(context, provider), null, success)
        // 200 only means the request was sent: it comes right after requestPinAppWidget, before
        // the user accepts or declines.
        callback?.call(200)
    }
}
