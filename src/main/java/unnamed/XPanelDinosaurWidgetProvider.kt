/*
 * Renders an X-panel dinosaur widget by inflating an ordinary view off-screen, filling it through
 * XPanelDinosaurLogic, capturing it as a bitmap and pushing that bitmap inside a RemoteViews to
 * AppWidgetManager. onUpdateContent stores the context and refreshes; the main-thread
 * DeviceStatusEvent handler refreshes again with that stored context. Layouts and click targets
 * follow model.code, with 42 and 44 handled explicitly and any other code treated as the 22 size.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XPanelDinosaurWidgetProvider(appWidgetId: Int, entity: WallpaperEntity) : BaseWidget(appWidgetId, entity) {
    private val dinosaurLogic = XPanelDinosaurLogic()
    /**
     * Set only by onUpdateContent; while null, refreshWidget returns at once, so device events
     * before the first update are ignored.
     */
    private var widgetContext: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // 重新渲染并刷新小部件
        refreshWidget()
    }

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, info: DesktopAppWidgetPo, entity: WallpaperEntity) {
        widgetContext = context
        // 重新渲染并刷新小部件
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = widgetContext ?: return

        // 创建容器布局 - 根据不同尺寸选择不同布局文件
        val layoutRes = when (model.code) {
            WidgetType.XPanel_Dinosaur_42.code -> {
                R.layout.view_widget_xpanel_dinosaur_42_1
            }

            WidgetType.XPanel_Dinosaur_44.code -> {
                R.layout.view_widget_xpanel_dinosaur_44_1
            }

            else -> { // 22组件
                R.layout.view_widget_xpanel_dinosaur_22_1
            }
        }
        // Inflated with a null parent, so it is never attached to a window and serves only as the
        // source of the captured bitmap.
        val containerView: View = LayoutInflater.from(context).inflate(layoutRes, null)

        // 从model中解析Config
        var config = model.parseConfig(XPanelConfig::class.java)
        // When parsing yields null, a config built from model.code supplies the text color,
        // background color and alpha used below.
        if (config == null) {
            // 如果解析失败，创建默认配置
            config = XPanelConfig.fromCode(model.code)
        }

        // 收集所有TextView引用
        dinosaurLogic.collectTextViews(containerView)

        // 更新各个布局的内容
        dinosaurLogic.updateView(containerView, model)

        // 单独更新各类样式
        dinosaurLogic.updateTextColor(config.textColor, model)
        dinosaurLogic.updateBackgroundColor(containerView, config.backgroundColor, model)
        dinosaurLogic.updateBackgroundAlpha(containerView, config.alpha)

        // Picked with the same code split as the inflated layout, so a 42 view pairs with the 42
        // remote layout.
        val views: RemoteViews = createRemoteViews(
            context, when (model.code) {
                WidgetType.XPanel_Dinosaur_42.code -> {
                    R.layout.layout_widget_xpanel_dinosaur_42_1
                }

                WidgetType.XPanel_Dinosaur_44.code -> {
                    R.layout.layout_widget_xpanel_dinosaur_44_1
                }

                else -> { // 22组件
                    R.layout.layout_widget_custom_remote_temple_22
                }
            }
        )
        // The whole rendered panel becomes one image on R.id.bg; its text and colors reach the
        // home screen only through this bitmap.
        views.setImageViewBitmap(R.id.bg, WidgetViewHelper.captureWidgetView(containerView, model))
        // This tests the 22 code directly, while the layout choices fall through to 22 for any
        // other code, so an unlisted code gets the 22 layouts plus cellular and Wi-Fi click
        // intents.
        if (model.code != WidgetType.XPanel_Dinosaur_22.code) {
            WidgetViewHelper.setClickIntent(views, context, R.id.ivCellular, appWidgetId, WidgetViewHelper.createFlaggedIntent())
            WidgetViewHelper.setClickIntent(views, context, R.id.ivWifi, appWidgetId, WidgetViewHelper.createNewTaskIntent())
        }
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

        val app = AppWidgetManager.getInstance(context)
        app.updateAppWidget(appWidgetId, views)
    }
}
