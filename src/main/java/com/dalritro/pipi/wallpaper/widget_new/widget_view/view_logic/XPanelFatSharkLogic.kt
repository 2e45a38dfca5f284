/*
 * Refreshes a home-screen widget panel's views from a device-status snapshot and recolors its text
 * and background. updatePanel reads one StorageState from NewAppWidgetManager and hands it to the
 * per-item updaters, which swap icons and, only for some widget codes, set text. updateTextColors
 * works on the TextView list that collectTextViews caches, so collectTextViews must run on the
 * current view tree first. The three id lists decide which fixed color each cached text view gets.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StorageState
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class XPanelFatSharkLogic {
    /**
     * Filled only by collectTextViews; while it is empty, updateTextColors changes nothing.
     */
    private val cachedTextViews = mutableListOf<TextView>()
    /**
     * Text views with these ids always get white text in updateTextColors, whatever the chosen
     * colors are.
     */
    private val timeAndBatteryIds = listOf(
        com.vellalia.kmbz.R.id.tvTime,
        com.vellalia.kmbz.R.id.tvDate,
        com.vellalia.kmbz.R.id.tvBattery,
        R.id.tvBrightness,
        R.id.tvWeekDay
    )

    /**
     * Checked after timeAndBatteryIds, so an id in both lists would get white.
     */
    private val storageIds = listOf(
        R.id.tvStorage,
        R.id.tvLastStorage,
        R.id.tvMemory,
        R.id.tvLastMemory
    )

    /**
     * Checked third, so only ids in neither earlier list get this color.
     */
    private val connectivityIds = listOf(
        R.id.tvBluetoothTitle,
        R.id.tvBluetooth,
        R.id.tvCellularTitle,
        R.id.tvCellular,
        R.id.tvWifiTitle,
        R.id.tvWifi
    )

    /**
     * Turns byte counts into whole gibibytes by dividing by 2^30, then appends a suffix.
     */
    private fun formatUsage(used: Long, total: Long): String {
        // Long integer division truncates before Math.ceil runs. For example, 5.5 GiB used gives
        // 5, so the output reads "5/…".
        val s = used / (1024 * 1024* 1024)
        val usedGb = Math.ceil(s.toDouble()).toInt().toString()
        val totalGb = Math.ceil((total / (1024 * 1024* 1024)).toDouble()).toInt().toString()
        return "$usedGb/$totalGb${StringCrypto.decrypt("")}"
    }

    /**
     * Returns quietly when the layout has no ivBg.
     */
    fun setBackgroundAlpha(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return
        ImageAlphaHelper.applyAlpha(ivBg, alpha)
    }

    /**
     * Sets the battery bar and text from info.mode. Each ring shows the free share as 100 − used ×
     * 100 / total, so 30 used of 120 total shows 75.
     */
    fun updateMemoryAndBattery(view: View, config: WallpaperEntity, info: StorageState) {
        view.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
            .setProgress(info.mode)
        view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery).text = "${info.mode}%"

        // Only the 44 code has the memory ring, which is fed from externalStorageValue.
        if (config.code == WidgetType.XPanel_Fat_Shark_44.code) {
            view.findViewById<CircularProgressBar>(R.id.pbMemory)
                .progress = ((100 -(info.externalStorageValue.used.toFloat() * 100 / info.externalStorageValue.total.toFloat())))
            view.findViewById<TextView>(R.id.tvLastMemory)
                .text =
                formatUsage(
                    info.externalStorageValue.used,
                    info.externalStorageValue.total
                )
        }
        // The storage ring uses internalStorageValue and is skipped for any other code, including
        // 22.
        if(config.code == WidgetType.XPanel_Fat_Shark_42.code ||config.code == WidgetType.XPanel_Fat_Shark_44.code){
            view.findViewById<CircularProgressBar>(R.id.pbStorage)
                .progress = ((100 -(info.internalStorageValue.used.toFloat() * 100 / info.internalStorageValue.total.toFloat())))
            view.findViewById<TextView>(R.id.tvLastStorage)
                .text =
                formatUsage(info.internalStorageValue.used, info.internalStorageValue.total)
        }
    }

    /**
     * Takes one status snapshot so that all updaters in a pass see the same values.
     */
    fun updatePanel(view: View, config: WallpaperEntity) {
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()

        // 仅对非 22 尺寸类型执行这些更新
        if (config.code != WidgetType.XPanel_Fat_Shark_22.code) {
            updateWifi(view, config, deviceStatus)
            updateCellular(view, config, deviceStatus)
            updateBrightness(view, config, deviceStatus)
            updateBluetooth(view, config, deviceStatus)
        }

        // 电量与存储的更新对所有类型都适用
        updateMemoryAndBattery(view, config, deviceStatus)
    }

    /**
     * The icon depends only on whether count is positive. The percent text is written only for the
     * 42 code, so 37 shows "37%".
     */
    fun updateBrightness(view: View, config: WallpaperEntity, info: StorageState) {
        if (info.count > 0) {
            view.findViewById<ImageView>(R.id.ivBrightness).setImageResource(R.mipmap.img_widget_xpanel_fat_shark_light_open)
        } else {
            view.findViewById<ImageView>(R.id.ivBrightness).setImageResource(R.mipmap.img_widget_xpanel_fat_shark_light)
        }
        if (config.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvBrightness).text = info.count.toString() + "%"
        }
    }

    /**
     * Resolves the model from the code once and then colors each cached view. When the callback
     * runs, it picks a color by the first id list that holds the view's id; other ids fall back to
     * the model's text color.
     */
    fun updateTextColors(bean: ColorBean, config: WallpaperEntity) {
        val model = XPanelConfig.fromCode(config.code)
        cachedTextViews.forEach { textView ->
            ColorUpdater.updateTextColor(textView, bean) {
                when {
                    timeAndBatteryIds.contains(textView.id) ->
                        Color.WHITE
                    storageIds.contains(textView.id) ->
                        Color.parseColor(StringCrypto.decrypt(""))
                    connectivityIds.contains(textView.id) ->
                        Color.parseColor(StringCrypto.decrypt(""))
                    else ->
                        model.textColor.color
                }.let(textView::setTextColor)
            }
        }
    }

    /**
     * Both the label and the icon follow isLockedFlag. The label is set only for the 42 code,
     * while the icon is set for every code that reaches this method.
     */
    fun updateBluetooth(view: View, config: WallpaperEntity, info: StorageState) {
        val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
        if (config.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvBluetooth)
                .text = StringCrypto.decrypt(if (info.isLockedFlag) "" else "")
        }
        if (info.isLockedFlag) {
            ivBluetooth.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open)
        } else {
            ivBluetooth.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth)
        }
    }

    /**
     * The model's background color is supplied to BackgroundColorHelper as a callback. The method
     * does nothing when ivBg is absent.
     */
    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, config: WallpaperEntity) {
        val context = view.context
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return
        val model = XPanelConfig.fromCode(config.code)
        BackgroundColorHelper.applyBackgroundColor(context, ivBg, choose) {
            ivBg.setBackgroundColor(
                Color.parseColor(model.backgroundColor.color)
            )
        }
    }

    /**
     * Both the label and the icon follow isEnabledFlag. Only the 42 code gets the label text.
     */
    fun updateWifi(view: View, config: WallpaperEntity, info: StorageState) {
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)
        if (config.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvWifi)
                .text = StringCrypto.decrypt(if (info.isEnabledFlag) "" else "")
        }
        if (info.isEnabledFlag) {
            ivWifi.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi_open)
        } else {
            ivWifi.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi)
        }
    }

    fun collectTextViews(view: View) {
        // Clearing first means each call replaces the cache instead of adding duplicates from an
        // earlier tree.
        cachedTextViews.clear()
        val tempList = mutableListOf<TextView>()
        WidgetHelper2.collectTextViews(view, tempList)
        cachedTextViews.addAll(tempList)
    }

    /**
     * Both the label and the icon follow isVisibleFlag. The label is set only for the 42 code.
     */
    fun updateCellular(view: View, config: WallpaperEntity, info: StorageState) {
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)
        if (config.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvCellular)
                .text = StringCrypto.decrypt(if (info.isVisibleFlag) "" else "")
        }

        if (info.isVisibleFlag) {
            ivCellular.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g_open)
        } else {
            ivCellular.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g)
        }
    }

}
