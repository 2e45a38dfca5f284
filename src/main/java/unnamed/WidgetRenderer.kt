/*
 * Renders two widget styles chosen by the model's code. An ordinary view is inflated from a
 * layout, then filled and styled by XPanelIOSStyleLogic using a parsed config. The view is drawn
 * to a bitmap and placed into RemoteViews with click intents, which are pushed to
 * AppWidgetManager. The context saved in onUpdateContent is reused when EventBus delivers a device
 * status event on the main thread, so event redraws only happen after a first update and only for
 * certain changed keys.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StringCrypto.decrypt

/**
 * 小组件渲染
 */
class WidgetRenderer(appWidgetId: Int, wallpaperEntity: WallpaperEntity) : BaseWidgetProvider(appWidgetId, wallpaperEntity) {
    /**
     * This stays null until onUpdateContent runs, and while it is null updateWidget returns
     * without drawing.
     */
    private var context: Context? = null
    /**
     * One logic instance is reused across redraws, and it is handed each freshly inflated view.
     */
    private val widgetLogic = XPanelIOSStyleLogic()

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, model: DesktopAppWidgetPo, wallpaperEntity: WallpaperEntity) {
        this.context = context
        updateWidget()
    }

    private fun updateWidget() {
        val context = this.context ?: return
        //首先更新组件显示的UI
        val view = LayoutInflater.from(context).inflate(if (this.model.code == WidgetType.XPanel_Apple_Color_42.code) R.layout.view_widget_xpanel_color_42_1 else if (this.model.code == WidgetType.XPanel_Dial_AppleWatch.code) R.layout.view_widget_xpanel_applewatch_22_1 else R.layout.view_widget_xpanel_color_42_1, null)// 加载 XML 布局
        val config: XPanelConfig
        // If parsing fails, the color style gets a default built from its code, and every other
        // code gets a default XPanelAppleWatchConfig.
        if (this.model.code == WidgetType.XPanel_Apple_Color_42.code) {
            config = this.model.parseConfig(XPanelConfig::class.java)
                ?: // 如果解析失败，使用默认配置
                XPanelConfig.fromCode(this.model.code)
        } else {
            config = this.model.parseConfig(XPanelAppleWatchConfig::class.java)
                ?: // 如果解析失败，使用默认配置
                XPanelAppleWatchConfig()
        }
        // The text views are collected from the new view first, then content is filled, then
        // background color, alpha and text color are applied, all before the view is rasterized.
        widgetLogic.collectTextViews(view)
        widgetLogic.updateAll(view, model)

        widgetLogic.updateBackgroundColor(view, config.backgroundColor, model)
        widgetLogic.updateBackgroundAlpha(view, config.alpha)
        widgetLogic.updateTextColor(view, config.textColor, model)
        if (this.model.code == WidgetType.XPanel_Apple_Color_42.code) {
            // The styled view becomes the bg image. Four click areas launch the component intent,
            // the browse intent and two app packages from AppEnum, and the root opens the widget's
            // own pending intent.
            val remoteViews = super.createRemoteViews(context, R.layout.layout_widget_xpanel_color_42_1)
            remoteViews.setImageViewBitmap(R.id.bg, WidgetHelper2.renderWidgetBitmap(view, this.model))
            WidgetHelper2.setClickIntent(remoteViews, context, R.id.click1, appWidgetId, WidgetHelper2.createComponentIntent())
            WidgetHelper2.setClickIntent(remoteViews, context, R.id.click2, appWidgetId, WidgetHelper2.createBrowseIntent())
            WidgetHelper2.setClickIntent(remoteViews, context, R.id.click3, appWidgetId, WidgetHelper2.buildLaunchIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage))
            WidgetHelper2.setClickIntent(remoteViews, context, R.id.click4, appWidgetId, WidgetHelper2.buildLaunchIntent(AppEnum.DOU_YIN.appPackage))
            remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            // 应用到组件
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
        } else if (this.model.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The dial avatar must be drawn into the view before renderWidgetBitmap captures it.
            widgetLogic.updateDialAvatar(view, config, model)
            val remoteViews = super.createRemoteViews(context, R.layout.layout_widget_xpanel_applewatch_22_1)
            remoteViews.setImageViewBitmap(R.id.bg, WidgetHelper2.renderWidgetBitmap(view, this.model))
            // The clock text views live in the RemoteViews layout, not in the bitmap, so their
            // color is set there directly. They use white when the config's text color is
            // disabled.
            val textColor = if (!config.textColor.disable) config.textColor.color else Color.WHITE
            remoteViews.setTextColor(R.id.textClock1, textColor)
            remoteViews.setTextColor(R.id.textClock2, textColor)
            remoteViews.setTextColor(R.id.textClock3, textColor)
            remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
        }

    }

    /**
     * A redraw happens only when a changed key matches one of the keys listed for the current
     * style. Each matching key in changedKeys triggers its own full redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msgEvent: DeviceStatusEvent) {
        // 刷新UI中的变化
        if (model.code == WidgetType.XPanel_Apple_Color_42.code) {
            for (key in msgEvent.changedKeys) {
                when (key) {
                    decrypt(""),
                    decrypt(""),
                    decrypt(""),
                    decrypt(""),
                    decrypt(""),
                    decrypt("") -> {
                        updateWidget()
                    }

                }
            }
        } else if (model.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            for (key in msgEvent.changedKeys) {
                when (key) {
                    decrypt(""), decrypt("") -> {
                        updateWidget()
                    }
                }
            }
        }
    }
}
