/*
 * Maps a WidgetBean's code to the RemoteViews that draw it, and to the provider class and request
 * code used when pinning it.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.AppWeekWidget
import com.dalritro.pipi.wallpaper.widget.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.DynamicWallpaperRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.IconRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.WeekRemoteViews

/** 旧小组件：按类型标记（code，即各 AppWidgetProvider 写入 WidgetBean 的值）选 RemoteViews 与小组件；动态壁纸小组件不带这些 code */
object RemoteViewsFactory {
    /**
     * Each code is read from a fresh provider instance's getWidgetBean(0), so the comparisons
     * follow whatever codes those providers write. A new instance is created on every comparison.
     */
    private fun codeOf(widget: BaseAppWidget) = widget.getWidgetBean(0).code

    /**
     * Codes matching none of the three providers fall through to DynamicWallpaperRemoteViews.
     */
    fun createWidgetRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews = when (bean.code) {
        codeOf(AppIconWidget()) -> IconRemoteViews(context, bean)
        codeOf(AppWeekWidget()) -> WeekRemoteViews(context, bean)
        codeOf(AppQuickEntryWidget()) -> QuickEntryRemoteViews(context, bean)
        else -> DynamicWallpaperRemoteViews(context, bean)
    }

    /** 添加此类小组件时请求固定的 AppWidgetProvider 及回调 AddWidgetReceiver 的请求码 */
    fun providerOf(bean: WidgetBean): Pair<Class<out BaseAppWidget>, AddWidgetRequestCode> = when (bean.code) {
        // Any code other than the icon or week code, including a dynamic-wallpaper bean's, maps to
        // the quick-entry provider and request code.
        codeOf(AppIconWidget()) -> AppIconWidget::class.java to AddWidgetRequestCode.ICON
        codeOf(AppWeekWidget()) -> AppWeekWidget::class.java to AddWidgetRequestCode.WEEK
        else -> AppQuickEntryWidget::class.java to AddWidgetRequestCode.QUICK_ENTRY
    }
}
