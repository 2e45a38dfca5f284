/*
 * Builds the square view for a battery widget and keeps it up to date, choosing a layout and its
 * behaviour from the entity's code. createWidgetView inflates the layout for the code, sizes it,
 * and stores both the view and the entity. The update methods then look up child views inside that
 * stored view and act only for the codes they list. Until createWidgetView has run, batteryView is
 * null and every update method does nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WallpaperEntity

/**
 * widgetInfo is replaced by the entity passed to createWidgetView, so later updates follow that
 * entity's code, not the constructor's.
 */
class BatteryViewLogic(private var widgetInfo: WallpaperEntity) {

    /**
     * Root view from the last createWidgetView call, and the view that every update method
     * searches for child views.
     */
    var batteryView: View? = null

    fun updateBackgroundColor(backgroundColorChoose: BackgroundColorChoose) {
        when(widgetInfo.code) {
            WidgetType.XPanel_Pill.code,
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                // Without a created view there is nothing to recolour, so the method returns.
                val bgView = batteryView ?: return
                val context = bgView.context
                val imgBgView = bgView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return
                // The lambda sets a resource for each code: the pill and milk-tea-bear layouts get
                // their own background images, and both expression layouts get transparent.
                BackgroundColorHelper.applyBackgroundColor(context, imgBgView, backgroundColorChoose) {
                    if (widgetInfo.code == WidgetType.XPanel_Pill.code) {
                        imgBgView.setBackgroundResource(R.mipmap.bg_widget_power_pill_22_3)
                    } else if(widgetInfo.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                        imgBgView.setBackgroundResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                    } else {
                        imgBgView.setBackgroundResource(android.R.color.transparent)
                    }
                }
            }
            else -> {

            }
        }
    }

    fun updateTextColor(colorBean: ColorBean) {
        val tvBattery = batteryView?.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
        val tvPre = batteryView?.findViewById<TextView>(R.id.tvPre)

        // The default config is looked up by the current code, and its text colour is what the
        // tvBattery lambda applies.
        val defaultConfig = BatteryCustomConfig.getDefaultConfig(widgetInfo.code)

        tvBattery?.let {
            // the lambda supplies the default color
            ColorUpdater.applyTextColor(tvBattery, colorBean) {
                tvBattery.setTextColor(defaultConfig.textColor.color)
            }
        }
        tvPre?.let {
            ColorUpdater.applyTextColor(tvPre, colorBean) {
                if (widgetInfo.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                    tvPre.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                } else {
                    tvPre.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
        }
    }

    fun updateBatteryLevel() {
        val bgView = batteryView ?: return

        // The status mode is used both as the shown number and as the image or progress value
        // below.
        val batteryMode = NewAppWidgetManager.getDeviceStatus()
        when(widgetInfo.code) {
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                // A mode of 57 shows "57%" and sets the status image's drawable level to 57.
                bgView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery).text = "${batteryMode.mode}%"
                bgView.findViewById<ImageView>(R.id.ivStatus).setImageLevel(batteryMode.mode)
            }
            WidgetType.XPanel_Pill.code -> {
                // The pill layout shows the bare number without a percent sign.
                bgView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery).text = "${batteryMode.mode}"
                bgView.findViewById<SimpleHorizontalProgressBar>(com.vellalia.kmbz.R.id.pbBattery).apply {
                    // The mode picks the progress drawable: 19 uses progress2, while 20 and above
                    // use progress1.
                    setProgressBarDrawable(
                        if (batteryMode.mode < 20) {
                            ContextCompat.getDrawable(bgView.context, R.drawable.bg_widget_power_pill_progress2)
                        } else {
                            ContextCompat.getDrawable(bgView.context, R.drawable.bg_widget_power_pill_progress1)
                        }

                    )
                    setProgress(batteryMode.mode)
                }
            }
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Expression_12.code -> {
                // The expression layouts show no text. Only the appBar1 image level follows the
                // battery mode.
                bgView.findViewById<ImageView>(R.id.appBar1).setImageLevel(batteryMode.mode)
            }
        }
    }

    /**
     * An unknown code gets an empty FrameLayout, so the update methods find none of their child
     * views for it.
     */
    fun createWidgetView(context: Context, widget: WallpaperEntity): View {
        val view = when (widget.code) {
            WidgetType.XPanel_Strange_Face.code -> {
                // Inflating with a null parent drops the layout root's own layout parameters,
                // which is why they are set after the when.
                LayoutInflater.from(context).inflate(R.layout.view_widget_strange_face_power_22_1,null)
            }
            WidgetType.XPanel_Panda.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_panda_power_22_1,null)
            }
            WidgetType.XPanel_Pill.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_power_pill_22,null)
            }
            WidgetType.XPanel_Expression_12.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_12_1,null)
            }
            WidgetType.XPanel_Expression_21.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_21_1,null)
            }
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_mlik_tea_bear_battery_22,null)
            }
            else -> {
                val layout = FrameLayout(context)
                layout
            }
        }
        // Width and height both use the pixel value of the pipi_dp_140 dimension, so the widget
        // view is always square.
        val widgetSize = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_140)
        view.layoutParams = ViewGroup.LayoutParams(widgetSize, widgetSize)
        // Storing the view and the entity here is what later update calls depend on.
        batteryView = view
        this.widgetInfo = widget
        return view
    }

    /**
     * Only the expression and milk-tea-bear layouts take this value. It is passed unchanged to
     * ImageAlphaHelper.applyAlpha for the ivBg image.
     */
    fun updateBackgroundLevel(value: Int) {

        when(widgetInfo.code) {
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                val bgView =  batteryView ?: return
                val bgImageView = bgView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return
                ImageAlphaHelper.applyAlpha(bgImageView, value)
            }
        }
    }



}
