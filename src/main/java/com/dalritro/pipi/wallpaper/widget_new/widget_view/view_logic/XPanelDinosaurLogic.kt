/*
 * Fills in the views of an XPanel dinosaur widget layout, in sizes keyed by the WidgetType codes
 * 22, 42 and 44, from one DeviceStatus snapshot. updateView is the entry point for content. It
 * fetches the status once and hands it to the per-indicator updaters, which switch between an
 * "open" icon and a plain icon and set labels. Colour and alpha updates are separate calls driven
 * by the user's choices, and they fall back to XPanelConfig defaults for the widget code.
 * updateTextColor works only on text views gathered by an earlier collectTextViews call, so that
 * call must come first on the same instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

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

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.DeviceStatus
import unnamed.ImageAlphaHelper
import unnamed.StepCounter
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetViewUtils

class XPanelDinosaurLogic {

    /**
     * Holds every TextView found under the last view passed to collectTextViews; it is the only
     * state this class keeps between calls.
     */
    private val textViews = mutableListOf<TextView>()

    fun collectTextViews(view: View) {
        // Clearing first stops repeated calls from piling up duplicates, so each TextView is
        // recoloured once per updateTextColor.
        textViews.clear()
        val list = mutableListOf<TextView>()
        WidgetViewUtils.collectTextViews(view, list)
        textViews.addAll(list)
    }

    fun updateBrightness(view: View, u: DeviceStatus) {
        val brightviewview = view.findViewById<ImageView>(R.id.ivBrightness)
        val brightnessTv = view.findViewById<TextView>(R.id.tvBrightness)
        // Any count above zero picks the open icon; zero or a negative count picks the plain one.
        if (u.count > 0) {
            brightviewview.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
            brightnessTv.text = StringDecoder.decode("")
        } else {
            brightviewview.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
            brightnessTv.text = StringDecoder.decode("")
        }
    }

    fun updateSystemInfo(view: View, m: WidgetConfig, u: DeviceStatus) {
        val batteryView = view.findViewById<ImageView>(R.id.ivBattery)
        // The same mode value sets both the icon's drawable level and the percentage label, so the
        // two always agree.
        batteryView.setImageLevel(u.mode)
        val batteryTv = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
        batteryTv.text = "${u.mode}%"
        // Only the 44 size has the memory ring. The 42 and 44 sizes both get the storage block
        // below, and any other code gets the battery only.
        if (m.code == WidgetType.XPanel_Dinosaur_44.code) {
            val memoryView = view.findViewById<CircularProgressBar>(R.id.pbMemory)
            // Gives the share of the total as a percentage; for example, 32 GB of 128 GB gives
            // 25.0.
            val memoryProgress = (u.externalStorageValue.externalStorageField * 100.0f / u.externalStorageValue.total)
            // The ring is filled with the remainder, so 25.0 draws 75 while the label reads 25%.
            memoryView.progress = 100.0f - memoryProgress
            val memoryTv = view.findViewById<TextView>(R.id.tvMemory)
            // toInt truncates, so 25.9 is shown as 25%.
            memoryTv.text = "${memoryProgress.toInt()}%"
            val lastMemoryTv = view.findViewById<TextView>(R.id.tvLastMemory)
            val totalMemoryTv = view.findViewById<TextView>(R.id.tvTotalMemory)
            lastMemoryTv.text =
                StringDecoder.decode("") + WidgetViewUtils.formatFileSize(u.externalStorageValue.externalStorageField)
            totalMemoryTv.text =
                StringDecoder.decode("") + WidgetViewUtils.formatFileSize(u.externalStorageValue.total)
        }
        if (m.code == WidgetType.XPanel_Dinosaur_42.code || m.code == WidgetType.XPanel_Dinosaur_44.code) {
            val storageView = view.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Uses the same arithmetic as the memory block, but with the internal storage values.
            val storageProgress = (u.internalStorageValue.externalStorageField * 100.0f / u.internalStorageValue.total)
            storageView.progress = 100.0f - storageProgress
            val storageTv = view.findViewById<TextView>(R.id.tvStorage)
            storageTv.text = "${storageProgress.toInt()}%"
            val lastStorageTv = view.findViewById<TextView>(R.id.tvLastStorage)
            val totalStorageTv = view.findViewById<TextView>(R.id.tvTotalStorage)
            lastStorageTv.text =
                StringDecoder.decode("") + WidgetViewUtils.formatFileSize(u.internalStorageValue.externalStorageField)
            totalStorageTv.text =
                StringDecoder.decode("") + WidgetViewUtils.formatFileSize(u.internalStorageValue.total)
        }
    }

    /**
     * The step label shows StepCounter's count as is, with no formatting. Every size runs this
     * method, so each layout passed here is expected to contain tvStep.
     */
    fun updateStep(view: View) {
        val stepView = view.findViewById<TextView>(R.id.tvStep)
        val count = StepCounter.getStepCount().toString()
        stepView.text = count
    }

    fun updateView(view: View, m: WidgetConfig) {
        // One status snapshot is read per refresh and shared by all updaters, so every indicator
        // reflects the same moment.
        val u = NewAppWidgetManager.getDeviceStatus()
        // The 2x2 widget has no switch indicators
        if (m.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(view, u)
            updateCellular(view, u)
            updateBrightness(view, u)
            updateBluetooth(view, u)
        }
        updateSystemInfo(view, m, u)
        updateStep(view)
    }

    /**
     * Returns quietly when the layout has no ivBg. Otherwise the helper gets the chosen colour
     * plus a block that resets the image to the default background resource for this widget code.
     */
    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, m: WidgetConfig) {
        val context = view.context
        val bg = view.findViewById<ImageView?>(com.vellalia.kmbz.R.id.ivBg) ?: return
        val config = XPanelConfig.getDefaultConfig(m.code)
        BackgroundColorHelper.updateBackgroundColor(context, bg, choose) {
            bg.setBackgroundResource(config.backgroundColor.resId)
        }
    }

    /**
     * Recolours only the cached views, so it does nothing until collectTextViews has run. The
     * block given for each view applies the configured default text colour.
     */
    fun updateTextColor(bean: ColorBean, m: WidgetConfig) {
        val config = XPanelConfig.getDefaultConfig(m.code)
        textViews.forEach { textView ->
            ColorUpdater.updateTextColor(textView, bean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateCellular(view: View, u: DeviceStatus) {
        val cellularView = view.findViewById<ImageView>(R.id.ivCellular)
        val cellularTv = view.findViewById<TextView>(R.id.tvCellular)
        // isVisibleFlag chooses the open cellular icon; the label text is set in both branches.
        if (u.isVisibleFlag) {
            cellularView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
            cellularTv.text = StringDecoder.decode("")
        } else {
            cellularView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
            cellularTv.text = StringDecoder.decode("")
        }
    }

    /**
     * Unlike the other updaters, this one tolerates a missing ivBg, and it passes the alpha value
     * i unchanged to ImageAlphaHelper.
     */
    fun updateBackgroundAlpha(view: View, i: Int) {
        val bg = view.findViewById<ImageView?>(com.vellalia.kmbz.R.id.ivBg)
        if (bg != null) {
            ImageAlphaHelper.applyAlpha(bg, i)
        }
    }

    fun updateBluetooth(view: View, u: DeviceStatus) {
        val bluetoothView = view.findViewById<ImageView>(R.id.ivBluetooth)
        val bluetoothTv = view.findViewById<TextView>(R.id.tvBluetooth)
        // isLockedFlag chooses the open bluetooth icon; the label is set in both branches.
        if (u.isLockedFlag) {
            bluetoothView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
            bluetoothTv.text = StringDecoder.decode("")
        } else {
            bluetoothView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
            bluetoothTv.text = StringDecoder.decode("")
        }
    }

    fun updateWifi(view: View, u: DeviceStatus) {
        val wifiView = view.findViewById<ImageView>(R.id.ivWifi)
        val wifiTv = view.findViewById<TextView>(R.id.tvWifi)
        // isEnabledFlag chooses the open wifi icon; the label is set in both branches.
        if (u.isEnabledFlag) {
            wifiView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
            wifiTv.text = StringDecoder.decode("")
        } else {
            wifiView.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
            wifiTv.text = StringDecoder.decode("")
        }
    }
}
