/*
 * Fills in and recolours two widget layouts, chosen by WallpaperEntity.code: the
 * XPanel_Apple_Color_42 panel and the XPanel_Dial_AppleWatch dial. For any other code, the methods
 * that check the code do nothing. Each method finds views by id under the given root and writes
 * text, progress, tints or images. updateAll reads one StorageState from NewAppWidgetManager and
 * hands it to the status updates for the matching layout. The only shared state is the cached
 * TextView list: collectTextViews fills it and updateTextColor reads it, so collection must run
 * first on the same root.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum

import kotlin.math.ceil

import unnamed.ColorUpdater
import unnamed.StepCounter
import unnamed.StorageState
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2
import unnamed.ImageAlphaHelper
import unnamed.BackgroundColorHelper

class XPanelIOSStyleLogic {

    /**
     * Holds the TextViews from the last collectTextViews call. updateTextColor recolours exactly
     * these, so an instance whose list was never filled recolours no text.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    fun collectTextViews(view: View){
        // Cleared first so that collecting again, for example after a new inflation, replaces the
        // old views instead of adding them a second time.
        textViews.clear()
        val list = arrayListOf<TextView>()
        WidgetHelper2.collectTextViews(view, list)
        textViews.addAll(list)
    }

    /**
     * 更新亮度
     */
    fun updateBrightness(view: View, widgetPrevBean: WallpaperEntity, deviceStatus: StorageState){
        // Only the Color 42 layout has a brightness label. It shows deviceStatus.count as a
        // percentage, for example 65 becomes "65%".
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            val tvBrightness: TextView = view.findViewById(R.id.tvBrightness)
            tvBrightness.text = "${deviceStatus.count}%"
        }
    }
    /**
     * 更新电池与Storage
     */
    fun updateBatteryStorage(view: View, widgetPrevBean: WallpaperEntity, deviceStatus: StorageState){
        // Only the dial layout has the battery and storage rings. Battery ids come from the
        // com.vellalia.kmbz R class and storage ids from the app's own R.
        if(widgetPrevBean.code == WidgetType.XPanel_Dial_AppleWatch.code){
            val pbBattery: SimpleSectorProgressBar = view.findViewById(com.vellalia.kmbz.R.id.pbBattery)
            val tvBattery: TextView = view.findViewById(com.vellalia.kmbz.R.id.tvBattery)

            val pbStorage: SimpleSectorProgressBar = view.findViewById(R.id.pbStorage)
            val tvStorage: TextView = view.findViewById(R.id.tvStorage)

            // deviceStatus.mode is used directly as the battery percent for both the ring and the
            // label, so 80 gives progress 80f and "80%".
            pbBattery.progress = deviceStatus.mode.toFloat()
            tvBattery.text = "${deviceStatus.mode}%"

            val movie = deviceStatus.internalStorageValue
            // Percent of storage is externalStorageField times 100 divided by total. With 30 out
            // of 120 this gives 3000 / 120 = 25, so the ring is 25f and the label "25%".
            // Multiplying before dividing keeps integer fields from rounding down to 0.
            val progress = movie.externalStorageField * 100 / movie.total


            pbStorage.progress = progress.toFloat()
            tvStorage.text = "${progress.toInt()}%"

        }
    }

    /**
     * 头像
     */
    fun updateDialAvatar(
        view: View,
        config: XPanelConfig,
        widgetPrevBean: WallpaperEntity
    ) {
        // Both checks are needed. The code check picks the dial layout, and the `is` check
        // smart-casts config so that avatar can be read.
        if(widgetPrevBean.code == WidgetType.XPanel_Dial_AppleWatch.code && config is XPanelAppleWatchConfig){
            val customAvatarBean = config.avatar.customAvatarBean
            val ivDial: ImageView = view.findViewById(R.id.ivDial)
            // Clears both background and image first. Without this, an unmatched resName in the
            // lookup below would leave the previous avatar showing.
            ivDial.background = null
            ivDial.setImageDrawable(null)
            // itemType -1 shows the default watch face, 0 loads a user image from filePath, and
            // any other value looks up a built-in face by resName.
            when(customAvatarBean.itemType){
                -1 -> {
                    ivDial.setImageResource(AppWatchEnum.Default.resId)
                }
                0 -> {
                    WidgetHelper2.loadImageInto(customAvatarBean.filePath, ivDial)
                }
                else -> {
                    // Takes the first AppWatchEnum entry whose resName matches. If none matches,
                    // the view stays blank.
                    for(item in AppWatchEnum.values()){
                        if(item.resName == customAvatarBean.resName){
                            ivDial.setImageResource(item.resId)
                            break
                        }
                    }
                }
            }

        }
    }

    /**
     * 文本颜色更新
     */
    fun updateTextColor(view: View, colorBean: ColorBean, widgetPrevBean: WallpaperEntity){
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            // On Color 42, each text gets a default colour by id: status labels white, weekday
            // labels black, everything else the layout's default textColor.
            val defaultWhiteText = listOf(R.id.tvCellular, R.id.tvWifi, R.id.tvBluetooth, R.id.tvBrightness, R.id.tvStep)
            val defaultBlackText = listOf(com.vellalia.kmbz.R.id.tvMonday, com.vellalia.kmbz.R.id.tvTuesday, com.vellalia.kmbz.R.id.tvWednesday, com.vellalia.kmbz.R.id.tvThursday, com.vellalia.kmbz.R.id.tvFirday, com.vellalia.kmbz.R.id.tvSaturday, com.vellalia.kmbz.R.id.tvSunday,
                R.id.tvWeekDay1, R.id.tvWeekDay2, R.id.tvWeekDay3, R.id.tvWeekDay4, R.id.tvWeekDay5, R.id.tvWeekDay6, R.id.tvWeekDay7)
            val fixedItemIcons = listOf(R.id.ivCellular, R.id.ivWifi, R.id.ivBluetooth, R.id.ivBrightness, R.id.ivStep)
            val defaultConfig = XPanelConfig.getDefaultConfig(widgetPrevBean.code)
            for(textView in textViews){
                // The block passed to ColorUpdater sets that per-id default colour. When it runs
                // depends on ColorUpdater and colorBean.
                ColorUpdater.applyTextColor(textView, colorBean) {
                    val finalColor = when {
                        defaultWhiteText.contains(textView.id) -> {
                            Color.WHITE
                        }
                        defaultBlackText.contains(textView.id) -> {
                            Color.BLACK
                        }
                        else -> {
                            defaultConfig.textColor.color
                        }
                    }
                    textView.setTextColor(finalColor)
                }
            }
            // The five status icons are tinted with the chosen colour. When colorBean.disable is
            // set, the tint is removed so the icons show their own colours.
            for(id in fixedItemIcons){
                val imageView: ImageView = view.findViewById(id)
                if (!colorBean.disable)
                    imageView.imageTintList = ColorStateList.valueOf(colorBean.color)
                else imageView.imageTintList = null
            }
        } else if(widgetPrevBean.code == WidgetType.XPanel_Dial_AppleWatch.code){
            var barIds = listOf(R.id.pbStep, com.vellalia.kmbz.R.id.pbBattery, R.id.pbStorage)
            var imageViews = listOf(R.id.ivStep, R.id.ivBattery, R.id.ivStorage)
            // On the dial, every collected label falls back to white instead of a per-id default.
            for(textView in textViews){
                ColorUpdater.applyTextColor(textView, colorBean) {
                    textView.setTextColor(Color.WHITE)
                }
            }

            // Each ring takes the chosen colour for its progress and the same colour at 0.6 alpha
            // for its track. When disabled, it resets to a white bar with a fixed track colour.
            for(id in barIds){
                val progressBar = view.findViewById<SimpleSectorProgressBar>(id)
                if (!colorBean.disable){
                    progressBar?.setProgressBarColor(colorBean.color)
                    progressBar.setBackgroundProgressBarColor(
                        WidgetHelper2.applyAlpha(0.6f, colorBean.color))
                }
                else {
                    progressBar?.setProgressBarColor(Color.WHITE)
                    progressBar?.setBackgroundProgressBarColor(Color.parseColor(
                        StringCrypto.decrypt("")))
                }
            }

            for(id in imageViews){
                val imageView = view.findViewById<ImageView>(id)
                if (!colorBean.disable)
                    imageView?.imageTintList = ColorStateList.valueOf(colorBean.color)
                else imageView?.imageTintList = null
            }
        }
    }

    /**
     * wifi更新
     */
    fun updateWifi(view: View, widgetPrevBean: WallpaperEntity, storage: StorageState){
        // Only Color 42 shows a wifi label. Its text comes from StringCrypto.decrypt, with the
        // argument picked by isEnabledFlag.
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            val tvWifi: TextView = view.findViewById(R.id.tvWifi)
            tvWifi.text = StringCrypto.decrypt(if (storage.isEnabledFlag) "" else "")
        }
    }

    /**
     * 更新背景颜色
     */
    fun updateBackgroundColor(view: View, backgroundColorChoose: BackgroundColorChoose, appWidgetPo: WallpaperEntity){
        val context: Context = view.context
        // A nullable lookup with an early return lets this run on layouts that have no ivBg view,
        // without failing.
        val imgBgView: ImageView? = view.findViewById(com.vellalia.kmbz.R.id.ivBg)
        if (imgBgView == null) return
        XPanelConfig.getDefaultConfig(appWidgetPo.code)
        // The block resets Color 42's background to its bundled image. BackgroundColorHelper
        // decides when, based on backgroundColorChoose.
        BackgroundColorHelper.applyBackgroundColor(context, imgBgView, backgroundColorChoose) {
            if(appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
                imgBgView.setImageResource(R.mipmap.bg_widget_xpanel_color_42_1)
            }
        }
    }

    /**
     * 更新计步
     */
    fun updateStep(view: View, widgetPrevBean: WallpaperEntity, storage: StorageState){
        // Both layouts read the step count from StepCounter. The storage parameter is not used
        // here.
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            val tvStep: TextView = view.findViewById(R.id.tvStep)
            tvStep.text = StepCounter.getStepCount().toString()
        } else if(widgetPrevBean.code == WidgetType.XPanel_Dial_AppleWatch.code){
            val pbStep: SimpleSectorProgressBar = view.findViewById(R.id.pbStep)
            val tvStep: TextView = view.findViewById(R.id.tvStep)
            val step = StepCounter.getStepCount().toDouble()

            // Percent of a 10000-step goal, rounded up. For example, 4321 steps gives 43.21, which
            // ceil turns into 44f and "44%". Counts above 10000 give values over 100, such as 120
            // for 12000 steps.
            val progress: Float = (ceil(step.toFloat() / 10000 * 100))

            pbStep.progress = progress
            tvStep.text = "${progress.toInt()}%"
        }
    }

    /**
     * 更新蜂窝状态
     */
    fun updateCellular(view: View, widgetPrevBean: WallpaperEntity, storage: StorageState){
        // Only Color 42 shows a cellular label, with the decrypt argument picked by isVisibleFlag.
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            val tvCellular: TextView = view.findViewById(R.id.tvCellular)
            tvCellular.text = StringCrypto.decrypt(if (storage.isVisibleFlag) "" else "")
        }
    }

    /**
     * 更新背景透明度
     */
    fun updateBackgroundAlpha(view: View, alpha: Int){
        // Like updateBackgroundColor, this skips layouts that have no ivBg and does not check the
        // widget code.
        val ivBg: ImageView? = view.findViewById(com.vellalia.kmbz.R.id.ivBg)
        if(ivBg != null){
            ImageAlphaHelper.setImageAlpha(ivBg, alpha)
        }
    }

    /**
     * 更新蓝牙状态
     */
    fun updateBluetooth(view: View, widgetPrevBean: WallpaperEntity, storage: StorageState){
        // Only Color 42 shows a bluetooth label, with the decrypt argument picked by isLockedFlag.
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            val tvBluetooth: TextView = view.findViewById(R.id.tvBluetooth)
            tvBluetooth.text = StringCrypto.decrypt(if (storage.isLockedFlag) "" else "")
        }
    }

    /**
     * Refreshes only the status-driven views. Text colour, avatar and background are set through
     * their own methods. Reading the status once keeps every label in one pass on the same
     * snapshot.
     */
    fun updateAll(view: View, widgetPrevBean: WallpaperEntity){
        val storage = NewAppWidgetManager.getDeviceStatus()
        if(widgetPrevBean.code == WidgetType.XPanel_Apple_Color_42.code){
            updateWifi(view, widgetPrevBean, storage)
            updateCellular(view, widgetPrevBean, storage)
            updateBrightness(view, widgetPrevBean, storage)
            updateBluetooth(view, widgetPrevBean, storage)
            updateStep(view, widgetPrevBean, storage)
        } else if(widgetPrevBean.code == WidgetType.XPanel_Dial_AppleWatch.code){
            updateBatteryStorage(view, widgetPrevBean, storage)
            updateStep(view, widgetPrevBean, storage)
        }
    }

}
