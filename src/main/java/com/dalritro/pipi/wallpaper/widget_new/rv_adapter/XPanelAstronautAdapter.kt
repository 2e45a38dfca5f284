/*
 * Draws an astronaut-themed control-panel home-screen widget in three sizes. It inflates an
 * ordinary view tree, fills it with device status, then turns that tree into a bitmap shown
 * through RemoteViews. onUpdateContent inflates the size-specific layer1 layout into rootView and
 * recolors its text and background from the config. It then calls updateDeviceInfo and then
 * refreshWidget. The update helpers only change the offscreen rootView; nothing reaches the home
 * screen until refreshWidget snapshots it and pushes the layer2 RemoteViews, which device-status
 * events repeat for just the sections they name.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidget
import unnamed.ColorUpdater
import unnamed.DesktopAppWidgetPo
import unnamed.DeviceStatusEvent
import unnamed.StorageState
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

/**
 * Each instance serves one appWidgetId. The event handler below is only called while this object
 * is registered with an EventBus.
 */
class XPanelAstronautAdapter(
    appWidgetId: Int,
    entity: WallpaperEntity
) : BaseWidget(appWidgetId, entity) {

    /**
     * Offscreen view tree that is drawn into the widget bitmap. It stays null until
     * onUpdateContent runs, and every helper and refreshWidget returns without effect while it is
     * null.
     */
    private var rootView: View? = null
    /**
     * Set in onUpdateContent after rootView is assigned. refreshWidget reads it only after its
     * rootView null check, so it is never read before assignment through these paths.
     */
    private lateinit var context: Context

    /**
     * Fixed at construction from the entity code. It is the fallback when model.parseConfig
     * returns null and the color used by the fallback lambdas in onUpdateContent.
     */
    private var config: XPanelConfig = XPanelConfig.fromCode(entity.code)

    private fun updateBrightness(status: StorageState) {
        rootView?.let {
            val imgView = it.findViewById<ImageView>(R.id.ivBrightness)
            val textView = it.findViewById<TextView>(R.id.tvBrightness)
            // A count above zero shows the bg_widget_xpanel_astronaut_4 image; zero or a negative
            // count shows bg_widget_xpanel_astronaut_8.
            if (status.count > 0) {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_4)
                textView?.text = StringCrypto.decrypt("")
            } else {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_8)
                textView?.text = StringCrypto.decrypt("")
            }
        }
    }

    private fun updateWifi(status: StorageState) {
        rootView?.let {
            val imgView = it.findViewById<ImageView>(R.id.ivWifi)
            val textView = it.findViewById<TextView>(R.id.tvWifi)
            // isEnabledFlag alone picks between the two wifi images and labels.
            if (status.isEnabledFlag) {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
                textView?.text = StringCrypto.decrypt("")
            } else {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
                textView?.text = StringCrypto.decrypt("")
            }
        }
    }

    private fun updateBatteryStorage(status: StorageState) {
        rootView?.let {
            val batteryBar = it.findViewById<ProgressBar>(com.vellalia.kmbz.R.id.pbBattery)
            // status.mode drives both the bar and the label, so a mode of 80 gives progress 80 and
            // the text "80%".
            batteryBar?.progress = status.mode
            val tvBattery = it.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
            tvBattery?.text = "${status.mode}%"
            val storageBar = it.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Used space as a percentage in float math, for example 32 GB used of 128 GB gives
            // 25f.
            storageBar?.progress = status.internalStorage.used * 100f / status.internalStorage.total.toFloat()

            val tvLastStorage = it.findViewById<TextView>(R.id.tvLastStorage)
            // Each storage label is a decrypted prefix followed by the size text from
            // WidgetHelper2.formatFileSize.
            tvLastStorage?.text = StringCrypto.decrypt("") + WidgetHelper2.formatFileSize(status.internalStorage.used)
            val tvTotalStorage = it.findViewById<TextView>(R.id.tvTotalStorage)
            tvTotalStorage?.text = StringCrypto.decrypt("") + WidgetHelper2.formatFileSize(status.internalStorage.total)
        }
    }

    private fun updateCellular(status: StorageState) {
        rootView?.let {
            val imgView = it.findViewById<ImageView>(R.id.ivCellular)
            val textView = it.findViewById<TextView>(R.id.tvCellular)
            // The cellular image and label follow isVisibleFlag only.
            if (status.isVisibleFlag) {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
                textView?.text = StringCrypto.decrypt("")
            } else {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
                textView?.text = StringCrypto.decrypt("")
            }
        }
    }

    private fun refreshWidget() {
        if (rootView == null) {
            return
        }
        // 最新配置
        val xPanelConfig = model.parseConfig(XPanelConfig::class.java) ?: config

        val views: RemoteViews
        // The widget code picks the layer2 layout and the bitmap size: 44 uses pipi_dp_305 by
        // pipi_dp_320, 42 uses pipi_dp_305 by pipi_dp_145, and any other code a square of
        // pipi_dp_140. rootView is rendered into that bitmap, which becomes the background image.
        if (model.code == WidgetType.XPanel_Astronaut_44.code) {
            views = createRemoteViews(context, R.layout.view_xpanel_astronaut_44_1_layer2)
            val wSize =
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
            val hSize =
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_320)
            val bitmap = WidgetHelper2.buildBackgroundBitmap(rootView!!, wSize, hSize)
            views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, bitmap)
            views.setTextColor(R.id.tvDate2, xPanelConfig.textColor.color)
        } else if (model.code == WidgetType.XPanel_Astronaut_42.code) {
            views = createRemoteViews(context, R.layout.view_xpanel_astronaut_42_1_layer2)
            val wSize =
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
            val hSize =
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_145)
            val bitmap = WidgetHelper2.buildBackgroundBitmap(rootView!!, wSize, hSize)
            views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, bitmap)
        } else {
            views = createRemoteViews(context, R.layout.view_xpanel_astronaut_22_1_layer2)
            val wSize =
                context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
            val bitmap = WidgetHelper2.buildBackgroundBitmap(rootView!!, wSize, wSize)
            views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, bitmap)
        }
        // These colors go to text views in the layer2 RemoteViews layout. They are separate from
        // the layer1 TextViews recolored in onUpdateContent.
        views.setTextColor(com.vellalia.kmbz.R.id.tvTime, xPanelConfig.textColor.color)
        views.setTextColor(R.id.tvWeek, xPanelConfig.textColor.color)
        views.setTextColor(com.vellalia.kmbz.R.id.tvDate, xPanelConfig.textColor.color)
        views.setTextColor(R.id.tvDate2, xPanelConfig.textColor.color)
        views.setTextColor(R.id.tvAP, xPanelConfig.textColor.color)

        val cellularRequestCode = 100
        // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and replaces its extras
        // instead of creating a new one.
        val cellularPendingIntent = PendingIntent.getActivity(
            context, cellularRequestCode,
            WidgetHelper2.createFlaggedIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(
            R.id.clickCellular,
            cellularPendingIntent
        )

        val wifiRequestCode = 100
        val wifiPendingIntent = PendingIntent.getActivity(
                context, wifiRequestCode,
                WidgetHelper2.createNewTaskIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(
                R.id.clickWifi,
                wifiPendingIntent
        )

        // A tap anywhere else on the widget goes to the base class's PendingIntent for this
        // appWidgetId.
        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        // Replaces the whole widget content with these RemoteViews, so each refresh must set every
        // bitmap, color and click handler again.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    private fun updateDeviceInfo() {
        // One snapshot feeds every section, so all values shown come from the same moment.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateBatteryStorage(deviceStatus)
        updateBrightness(deviceStatus)
        updateBluetooth(deviceStatus)

        // The helpers above check rootView themselves; this check only guards the system and model
        // labels below.
        if (rootView == null) {
            return
        }

        // Only the 42 and 44 layouts get the ROM version and device model labels; the square
        // layout skips them.
        if (model.code == WidgetType.XPanel_Astronaut_42.code ||
            model.code == WidgetType.XPanel_Astronaut_44.code
        ) {
            rootView?.let {
                val systemView = it.findViewById<TextView>(R.id.tvSystemType)
                systemView?.text = WidgetHelper2.getRomVersion()
                val deviceView = it.findViewById<TextView>(R.id.tvDeviceType)
                deviceView?.text = DeviceUtils.getModel()
            }
        }
    }

    // 收集 root 下所有 TextView，返回叶子视图数量
    private fun collectTextViews(
        root: View?,
        textViews: ArrayList<TextView>
    ): Int {
        // Walks the tree depth first and adds each TextView it reaches to textViews. It returns
        // the count of non-group views, where a nested group adds its own count and an empty group
        // adds 0. A group holding a TextView, an ImageView and an empty group returns 2 and adds
        // one TextView.
        if (root == null) {
            return 0
        }
        if (root is ViewGroup) {
            var allViews = 0
            for (i in 0 until root.childCount) {
                val childAt = root.getChildAt(i)
                if (childAt is ViewGroup) {
                    allViews += collectTextViews(root.getChildAt(i), textViews)
                } else {
                    if (childAt is TextView) {
                        textViews.add(childAt)
                    }
                    allViews += 1
                }
            }
            return allViews
        }
        // A root that is not a ViewGroup counts as one leaf.
        if (root is TextView) {
            textViews.add(root)
        }
        return 1
    }

    private fun updateBluetooth(deviceStatus: StorageState) {
        rootView?.let {
            val imgView = it.findViewById<ImageView>(R.id.ivBluetooth)
            val textView = it.findViewById<TextView>(R.id.tvBluetooth)
            // isLockedFlag picks between the two bluetooth images and labels.
            if (deviceStatus.isLockedFlag) {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
                textView?.text = StringCrypto.decrypt("")
            } else {
                imgView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
                textView?.text = StringCrypto.decrypt("")
            }
        }
    }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widget: DesktopAppWidgetPo,
        entity: WallpaperEntity
    ) {
        // Every call inflates a fresh tree, so nothing set by earlier events carries over;
        // updateDeviceInfo below fills every section again.
        rootView =
            if (entity.code == WidgetType.XPanel_Astronaut_44.code) {
                View.inflate(context, R.layout.view_xpanel_astronaut_44_1_layer1, null)
            } else if (entity.code == WidgetType.XPanel_Astronaut_42.code) {
                View.inflate(context, R.layout.view_xpanel_astronaut_42_1_layer1, null)
            } else {
                View.inflate(context, R.layout.view_xpanel_astronaut_22_1_layer1, null)
            }
        // 最新配置
        val xPanelConfig = model.parseConfig(XPanelConfig::class.java) ?: config

        // 根据配置修改widget样式
        this@XPanelAstronautAdapter.context = context
        // All TextViews in the new tree are gathered so the configured text color can be applied
        // in one pass.
        val recycleViewList = ArrayList<TextView>()
        collectTextViews(rootView, recycleViewList)
        // 更新文字颜色
        recycleViewList.forEach { view ->
            ColorUpdater.updateTextColor(view, xPanelConfig.textColor) {
                // This fallback lambda uses the construction-time color; when it runs is decided
                // by ColorUpdater.
                view.setTextColor(config.textColor.color)
            }
        }
        val imgBgView = rootView!!.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
        // The background lambda likewise falls back to the construction-time config, parsing its
        // color string with Color.parseColor.
        BackgroundColorHelper.applyBackground(context, imgBgView, xPanelConfig.backgroundColor) {
            imgBgView.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
        // Data must be written into rootView before refreshWidget, because refreshWidget snapshots
        // the tree as it stands.
        updateDeviceInfo()
        refreshWidget()
    }

    /**
     * Runs on the main thread because the update helpers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        Tag.logMessage(
            StringCrypto.decrypt("") + event.statuses.joinToString(StringCrypto.decrypt("")),
            StringCrypto.decrypt("")
        )
        // One status snapshot serves every name in the event.
        val status = NewAppWidgetManager.getDeviceStatus()
        // A name that matches no branch updates nothing, and a name listed twice updates its
        // section twice. refreshWidget still runs once after the loop even if nothing matched.
        event.statuses.forEach { s ->
            when (s) {
                StringCrypto.decrypt("") -> {
                    updateWifi(status)
                }
                StringCrypto.decrypt("") -> {
                    updateBrightness(status)
                }
                StringCrypto.decrypt("") -> {
                    updateBluetooth(status)
                }
                StringCrypto.decrypt("") -> {
                    updateCellular(status)
                }
                StringCrypto.decrypt("") -> {
                    updateBatteryStorage(status)
                }
            }
        }
        refreshWidget()
    }
}
