/*
 * Shows a fixed picture widget. onUpdateContent chooses a background image from config.code and
 * sets it on an offscreen copy of the widget layout. It then captures that view as a rounded
 * bitmap and places it in the bg slot of RemoteViews with a click intent. Finally it pushes the
 * update through the given AppWidgetManager.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

//创意拼字小部件
class CreativitySpellWidget(
    appWidgetId: Int,
    widget: WallpaperEntity
) : BaseWidget(appWidgetId, widget, false) {

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: DesktopAppWidgetPo,
        config: WallpaperEntity
    ) {

        // Any code not listed gets the default image; SpellWidgetConfig repeats this mapping, so
        // both must change together to keep preview and widget alike.
        val backgroundResId = when (config.code) {
            WidgetType.Creativity_Spell_Rich_22.code -> {
                R.mipmap.iymbnm // 富运
            }

            WidgetType.Creativity_Spell_Taohua_22.code -> {
                R.mipmap.iymble // 桃花运
            }

            WidgetType.Creativity_Spell_Pingan_22.code -> {
                R.mipmap.iymbw2 // 平安
            }

            WidgetType.Creativity_Spell_Haoyun_22.code -> {
                R.mipmap.iymbrn // 好运
            }

            WidgetType.Picture_Christmas_Cake_22.code -> {
                R.mipmap.iypp66 // 圣诞蛋糕
            }

            WidgetType.Picture_Christmas_Atmosphere_22.code -> {
                R.mipmap.iyppxx // 圣诞氛围
            }

            WidgetType.Picture_Christmas_Tree_22.code -> {
                R.mipmap.iyvz1q // 圣诞树
            }

            else -> {
                R.mipmap.iy_666
            }
        }
        // The same layout is inflated offscreen and used for the RemoteViews, so the captured
        // image fits the bg slot it replaces.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_custom_remote_temple_22, null)

        rootView.findViewById<ImageView>(R.id.bg).setImageResource(backgroundResId)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)

        // The whole offscreen view, with rounding driven by config, becomes one bitmap shown
        // through the remote bg ImageView.
        val toBitmap = WidgetHelper2.captureRoundedView(rootView, config)
        remoteViews.setImageViewBitmap(
            R.id.bg,
            toBitmap
        )
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

    }


}
