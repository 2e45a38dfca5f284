/*
 * Draws a quick-start app-grid home-screen widget by building an ordinary Android view offscreen
 * and sending it to the launcher as a bitmap inside RemoteViews. onUpdateContent inflates a
 * layer-one layout sized by the widget code, paints its background, fills its RecyclerView from
 * the parsed grid config, then calls updateWidget. updateWidget picks a layer-two RemoteViews
 * layout by code and column count, sets the rendered bitmap on it, and adds per-slot launch
 * intents plus a root click intent. mContext, config and widgetView are set in onUpdateContent, so
 * the private helpers depend on it having run first.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidget
import unnamed.DesktopAppWidgetPo
import unnamed.DeviceStatusEvent
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class QuickStartGridAdapter(
    appWidgetId: Int, widgetModel: WallpaperEntity
) : BaseWidget(appWidgetId, widgetModel) {
    /**
     * Offscreen layer-one view built by onUpdateContent; it is never shown directly and only
     * serves as the source for the widget bitmap.
     */
    private var widgetView: View? = null
    /**
     * Parsed here and parsed again on every onUpdateContent, so each refresh reads the model's
     * current settings; when null, background, list and click binding are all skipped.
     */
    var config =
        widgetModel.parseConfig(QuickStartGridConfig::class.java)

    private val xPanelConfig =
        XPanelConfig.fromCode(widgetModel.code)

    /**
     * Assigned first in onUpdateContent; calling updateWidget or the other helpers before that
     * throws.
     */
    private lateinit var mContext: Context

    /**
     * Click targets in the layer-two layout: the app at position i of the config list is bound to
     * the id at index i, so at most 25 apps can be bound.
     */
    private val indexViewIds = listOf(
        R.id.tvIndex1,
        R.id.tvIndex2,
        R.id.tvIndex3,
        R.id.tvIndex4,
        R.id.tvIndex5,
        R.id.tvIndex6,
        R.id.tvIndex7,
        R.id.tvIndex8,
        R.id.tvIndex9,
        R.id.tvIndex10,
        R.id.tvIndex11,
        R.id.tvIndex12,
        R.id.tvIndex13,
        R.id.tvIndex14,
        R.id.tvIndex15,
        R.id.tvIndex16,
        R.id.tvIndex17,
        R.id.tvIndex18,
        R.id.tvIndex19,
        R.id.tvIndex20,
        R.id.tvIndex21,
        R.id.tvIndex22,
        R.id.tvIndex23,
        R.id.tvIndex24,
        R.id.tvIndex25,
    )

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetInfo: DesktopAppWidgetPo,
        appWidgetModel: WallpaperEntity
    ) {
        // Stored before anything else because setupRecyclerView, updateWidget and buildRemoteViews
        // all read mContext.
        mContext = context
        config =
            widgetModel.parseConfig(QuickStartGridConfig::class.java)
        // Any code other than the 22 and 42 grids uses the 44 layout.
        val view = when (appWidgetModel.code) {
            WidgetType.Quick_Start_Grid_22.code -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_22_layer1, null)
            }

            WidgetType.Quick_Start_Grid_42.code -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_42_layer1, null)
            }

            else -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_44_layer1, null)
            }
        }

        val backgroundColor = config?.backgroundColor
        if (backgroundColor != null) {
            // With a configured color, imgBg is styled through BackgroundColorHelper, which also
            // receives a lambda that sets plain white on the same view; with no color the layout's
            // own background stays.
            val imgBgView = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
            BackgroundColorHelper.applyBackground(context, imgBgView, backgroundColor, {
                imgBgView.setBackgroundColor(Color.WHITE)
            })
        }
        widgetView = view

        // The list is filled before updateWidget turns the view into a bitmap, so the picture
        // shows the configured apps.
        setupRecyclerView()

        updateWidget()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(deviceStatusEvent: DeviceStatusEvent) {
        // Subscribed to device status events; nothing is updated here.
    }

    private fun updateWidget() {
        // Returns without touching the widget when onUpdateContent has not built the view yet.
        val view = widgetView ?: return
        val views = buildRemoteViews()

        val helper = WidgetHelper2
        // Index 0 is used as width and index 1 as height when rendering the bitmap.
        val widgetSize = helper.getWidgetSize(mContext, widgetModel)
        val viewBitmap = helper.viewToBitmap(view, widgetSize[0], widgetSize[1])
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, viewBitmap)

        // The bitmap is only an image, so app launching depends on the index views of the
        // layer-two layout receiving their own intents.
        bindAppClickIntents(views, config?.appList)

        views.setOnClickPendingIntent(
            com.vellalia.kmbz.R.id.rootView, createPendingIntent(
                mContext, appWidgetId
            )
        )

        // Pushes the complete RemoteViews for this widget id, replacing what the host showed
        // before.
        val appWidgetManager = AppWidgetManager.getInstance(mContext)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun bindAppClickIntents(views: RemoteViews, list: List<QuickStartApp4DbBean>?) {
        val dataList = list ?: return
        // A package for which buildLaunchIntent returns null leaves its slot without a click
        // intent.
        for (i in dataList.indices) {
            val quickStartAppBean = dataList[i]
            val intent =
                WidgetHelper2.buildLaunchIntent(
                    quickStartAppBean.appPackName
                )
            if (intent != null) {
                val pi = PendingIntent.getActivity(
                    mContext, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(indexViewIds[i], pi)
            }
        }
    }

    private fun buildRemoteViews(): RemoteViews {
        // Chosen by widget code, then by configured column count; for example a 42 widget with
        // curNum 5 gets the column5 layout, while a null config or an unlisted count such as 3
        // falls back to column6. The 44 widget gets the column5 layout for every count, and other
        // codes fall back to column4.
        val remoteViews = when (widgetModel.code) {
            WidgetType.Quick_Start_Grid_44.code -> {
                when (config?.iconColumnNum?.curNum) {
                    5 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_44_layer2_column5
                        )
                    }

                    else -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_44_layer2_column5
                        )
                    }
                }
            }

            WidgetType.Quick_Start_Grid_42.code -> {
                when (config?.iconColumnNum?.curNum) {
                    4 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_42_layer2_column4
                        )
                    }

                    5 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_42_layer2_column5
                        )
                    }

                    6 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_42_layer2_column6
                        )
                    }

                    else -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_42_layer2_column6
                        )
                    }
                }
            }

            else -> {
                when (config?.iconColumnNum?.curNum) {
                    2 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_22_layer2_column2
                        )
                    }

                    3 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_22_layer2_column3
                        )
                    }

                    4 -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_22_layer2_column4
                        )
                    }

                    else -> {
                        createRemoteViews(
                            mContext, R.layout.view_widget_quick_start_grid_22_layer2_column4
                        )
                    }
                }
            }
        }

        return remoteViews
    }

    private fun setupRecyclerView() {
        // Without a config the RecyclerView is left with no adapter.
        val c = config ?: return
        val appList = ArrayList<QuickStartAppBean>()
        // Converts each stored entry with toBean in order, so display position i lines up with
        // indexViewIds[i] in bindAppClickIntents.
        for (dbAppBean in c.appList) {
            appList.add(dbAppBean.toBean())
        }

        val rcvList = widgetView?.findViewById<RecyclerView>(com.vellalia.kmbz.R.id.rcvList) ?: return
        Tag.logMessage(
            StringCrypto.decrypt(
                ""
            ) + c
        )
        val column = c.iconColumnNum.curNum
        val cornerSize = c.iconCorner.corner

        // Span count equals the configured columns, so a 4-column config lays apps out four per
        // row, in line with the layer-two layout buildRemoteViews picks for that count.
        rcvList.layoutManager = GridLayoutManager(mContext, column)
        val adapter = QuickStartGridListAdapter(
            mContext, widgetModel
        )
        rcvList.setAdapter(adapter)
        // The column count, not a pixel size, is what the adapter receives here.
        adapter.setWidgetSize(column)
        adapter.setCornerRadiusStep(cornerSize)
        // The list is set last, after the size and corner settings are in place.
        adapter.setList(appList)
    }
}
