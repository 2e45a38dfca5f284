/*
 * Renders a fixed icon-grid widget. updateView inflates an offscreen layout, lets IosViewBuilder
 * fill it, and captures it as a bitmap. It then sends RemoteViews carrying that bitmap and seven
 * click targets to AppWidgetManager. onUpdateContent stores the context and draws; the EventBus
 * handler redraws on matching device-status changes once a context exists.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperWidgetIos(appWidgetId: Int, model: WallpaperEntity) :
    BaseWidget(appWidgetId, model) {
    private var context: Context? = null
    private val iosView = IosViewBuilder()
    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        desktopWidgetPo: DesktopAppWidgetPo,
        model: WallpaperEntity
    ) {
        this.context = context
        updateView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(deviceStatusEvent: DeviceStatusEvent) {
        // Delivered on the main thread. Each changed key that matches one of the listed decrypted
        // names triggers its own redraw, so several matching keys in one event redraw several
        // times.
        for (key in deviceStatusEvent.changedKeys) {
            when (key) {
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("") -> {
                    updateView()
                }
                else -> {}
            }
        }
    }

    private fun updateView() {
        val context = this.context ?: return

        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.view_super_widget_ios_46_1, null)

        // Binding must happen before capture, since the bitmap reflects whatever the builder set
        // on contentView.
        iosView.bind(contentView)

        val remoteViews: RemoteViews = createRemoteViews(context, R.layout.layout_super_widget_ios_46_1)

        val helper = WidgetHelper2
        val bitmap = helper.captureWidgetView(contentView, model)

        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        // Each of the six icon views gets its own intent, registered under appWidgetId.
        helper.setClickIntent(remoteViews, context, R.id.ivAlbum, appWidgetId, helper.getGalleryIntent()
        )
        helper.setClickIntent(remoteViews, context, R.id.ivCamera, appWidgetId, helper.getActionLaunchIntent()
        )
        helper.setClickIntent(remoteViews, context, R.id.ivSetting, appWidgetId, helper.getFallbackLaunchIntent()
        )
        helper.setClickIntent(remoteViews, context, R.id.ivWechat, appWidgetId, helper.createComponentIntent()
        )
        helper.setClickIntent(remoteViews, context, R.id.ivWechatScan, appWidgetId, helper.createLauncherIntent()
        )
        helper.setClickIntent(remoteViews, context, R.id.ivAlipayScan, appWidgetId, helper.createViewIntent()
        )

        // The root click uses appWidgetId + 1000 instead, so widget 7 registers 1007, keeping it
        // apart from the icons' id.
        helper.setClickIntent(remoteViews, context, R.id.rootView, appWidgetId + 1000, helper.createWidgetConfigIntent()
        )

        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
