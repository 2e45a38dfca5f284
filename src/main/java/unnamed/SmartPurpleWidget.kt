/*
 * Draws a shortcut-and-weather widget: a page is inflated, filled with system status and any
 * cached weather, captured to a bitmap and placed in RemoteViews along with click intents for app
 * icons, phone, SMS, album, browser and a config screen. onUpdateContent stores the context,
 * renders at once with whatever weather is cached, then submits a weather request whose callback
 * re-renders this widget. The device-status handler also re-renders, but every render returns
 * early until onUpdateContent has set appContext.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater

import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmartPurpleWidget(appWidgetId: Int, model: WallpaperEntity) : BaseWidget(appWidgetId, model) {

    private val weatherLogic = WidgetViewBinder()

    private var appContext: Context? = null

    private fun renderWeatherWidget() {
        // Null before the first onUpdateContent, so callbacks and events that arrive earlier are
        // dropped.
        val context = appContext ?: return

        val pageView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_smart_purple_46_1, null)
        weatherLogic.bindSystemStatus(pageView)
        // With no cached weather for this id the weather part stays as inflated; a fetched result
        // comes later through weatherCallback.
        WeatherQueryManager.getInstanceLazy().getWeather(appWidgetId)?.let {
            weatherLogic.bindWeather(pageView, it)
        }

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_smart_purple_46_1)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetHelper2.captureWidgetView(pageView, model))
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivTaobao,
            appWidgetId,
            WidgetHelper2.buildLaunchIntent(AppEnum.TAO_BAO.appPackage)
        )
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivWangyiyun,
            appWidgetId,
            WidgetHelper2.buildLaunchIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        )
        WidgetHelper2.setClickIntent(remoteViews, context, R.id.ivTel, appWidgetId, WidgetHelper2.createUriIntent())
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivWeibo,
            appWidgetId,
            WidgetHelper2.buildLaunchIntent(AppEnum.WEI_BO.appPackage)
        )
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivXiaohongshu,
            appWidgetId,
            WidgetHelper2.buildLaunchIntent(AppEnum.XIAO_HONG_SHU.appPackage)
        )
        WidgetHelper2.setClickIntent(remoteViews, context, R.id.ivSms, appWidgetId, WidgetHelper2.getViewLaunchIntent())
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivWechat,
            appWidgetId,
            WidgetHelper2.createComponentIntent()
        )
        WidgetHelper2.setClickIntent(remoteViews, context, R.id.ivAlipay, appWidgetId, WidgetHelper2.createBrowseIntent())
        WidgetHelper2.setClickIntent(remoteViews, context, R.id.ivAlbum, appWidgetId, WidgetHelper2.getGalleryIntent())
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.ivDouyin,
            appWidgetId,
            WidgetHelper2.buildLaunchIntent(AppEnum.DOU_YIN.appPackage)
        )
        // The root tap passes appWidgetId + 1000, for example 1007 for widget 7, so it does not
        // reuse the id that every icon tap passes.
        WidgetHelper2.setClickIntent(
            remoteViews,
            context,
            R.id.rootView,
            appWidgetId + 1000,
            WidgetHelper2.createWidgetConfigIntent()
        )
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }


    /**
     * Results for other widget ids are ignored, and the delivered weather is not used directly,
     * since renderWeatherWidget reads it back from WeatherQueryManager by id.
     */
    private val weatherCallback = object : WeatherQueryManager.ResultCallback {
        override fun onResult(i: Int, locationWeather: WeatherFetcher.LocationWeather) {
            if (appWidgetId != i) return
            renderWeatherWidget()
        }
    }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widget: DesktopAppWidgetPo,
        m: WallpaperEntity
    ) {
        // Must be set before rendering, because later callbacks and events reuse this context.
        appContext = context
        renderWeatherWidget()

        // Submitted after the first render, so the widget shows cached data right away and redraws
        // when the request answers.
        WeatherQueryManager.getInstanceLazy().submitRequest(
            appWidgetId,
            null, 3,
            weatherCallback
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        // containsAll means every one of the seven keys must be in the event; an event carrying
        // only some of them causes no redraw.
        if (msg.statusTypes().containsAll(
                listOf(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
        ) {
            renderWeatherWidget()
        }
    }
}
