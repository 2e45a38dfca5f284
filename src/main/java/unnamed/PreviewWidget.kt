package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R

/**
 * A placed widget drawn from its style's preview: the edit provider's view (or a super widget's detail view) set up
 * from the stored configuration, drawn into the widget's picture; a tap opens the widget editor.
 */
open class PreviewWidget(appWidgetId: Int, model: WallpaperEntity) : BaseWidget(appWidgetId, model) {

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, po: DesktopAppWidgetPo, config: WallpaperEntity) {
        val view = WidgetRendererProvider.createWidget(config)?.let {
            it.inflateView(context, FrameLayout(context))
            it.onInit(context)
            it.getView()
        } ?: WidgetRendererProvider.createView(context, config.code) ?: return
        val size = WidgetHelper2.getWidgetSize(context, config)
        val views = createRemoteViews(context, R.layout.layout_widget_preview_remote)
        views.setImageViewBitmap(R.id.ivWidgetPreview, WidgetHelper2.drawViewToBitmap(view, size[0], size[1]))
        views.setOnClickPendingIntent(R.id.ivWidgetPreview, createPendingIntent(context, appWidgetId))
        updateWidget(context, views)
    }
}

// the styles that the widget factory (BaseWidget.WidgetAdapterFactory) draws from their preview
typealias CoolXPanelAdapter = PreviewWidget
typealias XPanelPetAdapter = PreviewWidget
typealias FatSharkAdapter = PreviewWidget
typealias SimpleWeatherAdapter = PreviewWidget
typealias StudentCalendarAdapter = PreviewWidget
typealias QuickStartAppAdapter = PreviewWidget
typealias AirConditionerSmallAdapter = PreviewWidget
typealias AirConditionerLargeAdapter = PreviewWidget
typealias WallSimplePictureAdapter = PreviewWidget
typealias VerticalAlbumAdapter = PreviewWidget
typealias PictureScrollAdapter = PreviewWidget
typealias MemorialAdapter = PreviewWidget
typealias SuperColorfulAdapter = PreviewWidget
typealias SuperMianchaodahaiAdapter = PreviewWidget
typealias SuperCartoonbearAdapter = PreviewWidget
typealias SuperYangyangyangAdapter = PreviewWidget
typealias SuperCaihuiAdapter = PreviewWidget
typealias SuperQuasiObjectAdapter = PreviewWidget
typealias SuperKulomiAdapter = PreviewWidget
typealias SuperComicStyleAdapter = PreviewWidget
typealias SuperMarqueeAdapter = PreviewWidget
typealias SuperIosQuasiObjectAdapter = PreviewWidget
typealias SuperGossipAdapter = PreviewWidget
typealias SuperSimpleMoonNightAdapter = PreviewWidget
