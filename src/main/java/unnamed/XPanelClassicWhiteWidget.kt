/*
 * Drives an XPanel classic white widget by drawing an offscreen layout to a bitmap and pushing it
 * through RemoteViews. onUpdateContent inflates the layout that matches the widget code, binds it
 * through XPanelClassicWhiteLogic, applies the parsed config and renders. onDeviceStatusChangeMsg
 * runs on the main thread, updates only the parts named in a status event, then renders again.
 * refreshWidget snapshots logic.rootView at a size chosen by widget code, sets clock colours and
 * click intents, and hands the result to AppWidgetManager.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XPanelClassicWhiteWidget(widgetId: Int, widgetModel: WallpaperEntity) :
    BaseWidget(widgetId, widgetModel) {

    /**
     * Holds the bound view tree and the update helpers that both entry points use; it is built
     * once from the base model.
     */
    private val logic = XPanelClassicWhiteLogic(model)
    /**
     * The starting config comes from the widget code; onUpdateContent replaces it with the model's
     * parsed config when one exists.
     */
    private var config: XPanelConfig = XPanelConfig.fromCode(model.code)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onDeviceStatusChangeMsg(v: DeviceStatusEvent) {
        Tag.logMessage(
            strCentox.decode("") +
                    v.statuses.joinToString(strCentox.decode("")),
            strCentox.decode("")
        )
        // One status snapshot is read per event and shared by every update below.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        // Each status string triggers at most one update; strings that match no branch are
        // ignored, and a repeated string repeats its update.
        v.statuses.forEach {
            when (it) {
                strCentox.decode("") -> {
                    logic.updateWifi(deviceStatus)
                }

                strCentox.decode("") -> {
                    logic.updateBatteryStorage(deviceStatus)
                }

                strCentox.decode("") -> {
                    logic.updateBluetooth(deviceStatus)
                }

                strCentox.decode("") -> {
                    logic.updateBrightness(deviceStatus)
                }

                strCentox.decode("") -> {
                    logic.updateCellular(deviceStatus)
                }
            }
        }
        // Renders once after all statuses are handled, even if none matched.
        refreshWidget()
    }


    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidget: DesktopAppWidgetPo,
        widgetModel: WallpaperEntity
    ) {
        // Codes other than XPanel_Classic_44 and XPanel_Classic_42 fall back to the 22 layout.
        val contentView = when (widgetModel.code) {
            WidgetType.XPanel_Classic_44.code -> View.inflate(
                context,
                R.layout.view_xpanel_classic_white_44_1, null
            )

            WidgetType.XPanel_Classic_42.code -> View.inflate(
                context,
                R.layout.view_xpanel_classic_white_42_1, null
            )

            else -> View.inflate(context, R.layout.view_xpanel_classic_white_22_1, null)
        }
        // bindView runs first with the newly inflated view; refresh and the colour calls follow,
        // so the colours are applied last.
        logic.bindView(contentView, widgetModel)
        // A null parse result falls back to logic.config.
        config = widgetModel.parseConfig(XPanelConfig::class.java) ?: logic.config
        logic.refresh()
        logic.updateTextColor(config.textColor)
        logic.updateBackgroundColor(config.backgroundColor)
        logic.updateBackgroundAlpha(config.alpha)
        refreshWidget()
    }

    private fun refreshWidget() {
        // If logic.rootView is null, nothing is sent to the host.
        val rootContainer = logic.rootView ?: return
        val context = rootContainer.context
        val remoteViews: RemoteViews = when (model.code) {
            WidgetType.XPanel_Classic_44.code -> {
                createRemoteViews(context, R.layout.layout_widget_xpanel_classic_white_44_1)
                    .also {
                        val widthPx = context.resources.getDimensionPixelSize(
                            R.dimen.azkg
                        )
                        val heightPx = context.resources.getDimensionPixelSize(
                            R.dimen.az56
                        )
                        // The widget shows a snapshot of the offscreen view, drawn at the sizes
                        // from the dimension resources and placed into the bg image view.
                        val bitmap = WidgetHelper2.captureViewBitmap(rootContainer, widthPx, heightPx)
                        it.setImageViewBitmap(R.id.bg, bitmap)
                    }
            }

            WidgetType.XPanel_Classic_42.code -> {
                createRemoteViews(context, R.layout.layout_widget_xpanel_classic_white_42_1)
                    .also {
                        val widthPx = context.resources.getDimensionPixelSize(
                            R.dimen.mttt
                        )
                        val heightPx = context.resources.getDimensionPixelSize(
                            R.dimen.azkg
                        )
                        val bitmap = WidgetHelper2.captureViewBitmap(rootContainer, heightPx, widthPx)
                        it.setImageViewBitmap(R.id.bg, bitmap)

                    }
            }

            else -> {
                createRemoteViews(context, R.layout.layout_widget_xpanel_classic_white_22_1).also {

                    val sizePx = context.resources.getDimensionPixelSize(R.dimen.mt2u)
                    val bitmap =
                        WidgetHelper2.captureViewBitmap(rootContainer, sizePx, sizePx)
                    it.setImageViewBitmap(R.id.bg, bitmap)
                }
            }
        }

        // The config is parsed from the model again here instead of being read from the config
        // field, with the same fallback to logic.config.
        val modelConfig = model.parseConfig(XPanelConfig::class.java)
        val effectiveConfig = modelConfig ?: logic.config
        val textColor = logic.resolveColor(effectiveConfig.textColor)

        // The same resolved text colour goes to all three clock views in the RemoteViews layout.
        remoteViews.setTextColor(R.id.textClock1, textColor)
        remoteViews.setTextColor(R.id.textClock2, textColor)
        remoteViews.setTextColor(R.id.textClock3, textColor)

        // Both activity intents use request code 100 with FLAG_UPDATE_CURRENT; Android tells
        // PendingIntents apart by request code and the intent's filter fields, and this flag
        // rewrites the extras of a matching one.
        remoteViews.setOnClickPendingIntent(
            R.id.clickCellular,
            PendingIntent.getActivity(
                context,
                100,
                WidgetHelper2.createFlaggedIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.clickWifi,
            PendingIntent.getActivity(
                context,
                100,
                WidgetHelper2.createNewTaskIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // A tap anywhere on the root uses the base class's intent for this widget id.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        // Replaces the host's whole view state for appWidgetId with these RemoteViews.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }
}
