/*
 * Builds the editable preview of a creative fan widget: the widget code picks the preview layout
 * and a set of three fan images. One config object holds the chosen background and alpha.
 * setBackgroundChoice and setAlpha2 each write into that object and then update the matching view,
 * so getWidgetType and getEditConfigs report the latest choices. Both setters look their views up
 * in getRootView(), so they rely on it already holding the layout from getResIdByCode. onPause
 * replays the layout animation of the fan frame.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ImageAlphaHelper
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.StringDecoder
import unnamed.WidgetConfig

/**
 * @description 创意风扇编辑提供者
 */
class CreativityFanEditProvider(
    widgetConfig: WidgetConfig
) : BaseWidgetView(widgetConfig) {

    // Saved config of the widget, or the default one for its code
    private val configLazy: LazyValue<CreativityConfig> = LazyFactory.create {
        // Parsed only on first read. If the saved config can't be parsed into CreativityConfig,
        // the result is null and a default built from the widget code is used instead.
        getConfig().parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.fromCode(getConfig().code)
    }

    // Default config for the widget's code
    private val config: CreativityConfig = CreativityConfig.fromCode(getConfig().code)

    /**
     * Every read returns the same lazy instance, so edits made by the setters stay on one object
     * that getWidgetType later serializes.
     */
    private val lazyConfig: CreativityConfig get() = configLazy.value

    override fun getWidgetType(): String {
        // Serializes the current config to JSON, including the background and alpha changes
        // applied through the setters.
        return GsonUtils.toJson(lazyConfig)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Offers two editors, background color then alpha, each seeded with the value currently
        // stored in the config.
        return listOf(
            EditConfig.BackgroundColor(lazyConfig.backgroundColor),
            EditConfig.Alpha(lazyConfig.alpha)
        )
    }

    override fun setAlpha2(alpha: Int) {
        // The value is stored before the view is touched, so the JSON from getWidgetType keeps it
        // whatever the view lookup finds.
        lazyConfig.alpha = alpha
        val ivBg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        ImageAlphaHelper.setAlpha(ivBg, alpha)
    }

    override fun getDescription(): String {
        return StringDecoder.decrypt("")
    }

    override fun getResIdByCode(code: String): Int {
        // Only the Fan3 code gets the second preview layout; a Fan2 code, or any other code, falls
        // to the first one.
        return if (code == WidgetType.Creativity_Fan3_22.code) R.layout.layout_widget_creativity_fan_22_2_preview
        else R.layout.layout_widget_creativity_fan_22_1_preview
    }

    override fun onInit(context: Context) {
        val root = getRootView()
        val ivFanBase = root.findViewById<ImageView>(R.id.ivFanBase)
        val ivFan = root.findViewById<ImageView>(R.id.ivFan)
        val ivFanLayer = root.findViewById<ImageView>(R.id.ivFanLayer)
        val code = getConfig().code
        // Chooses one image set by code and gives the three views its _4, _3 and _2 images; any
        // code other than Fan3 or Fan2 gets the Fan1 set.
        if (code == WidgetType.Creativity_Fan3_22.code) {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan3_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan3_22_2)
        } else if (code == WidgetType.Creativity_Fan2_22.code) {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan2_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan2_22_2)
        } else {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan1_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan1_22_2)
        }

        // Replays the stored background and alpha onto the views. These setters write the same
        // values back into the config, which leaves it unchanged.
        setBackgroundChoice(lazyConfig.backgroundColor)
        setAlpha2(lazyConfig.alpha)
    }

    override fun onPause() {

        val root = getRootView()
        // The ?. call skips the animation when the layout has no fanFrameLayout.
        root.findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Saves the choice before loading it, so getWidgetType reports it whatever the loader
        // does.
        lazyConfig.backgroundColor = choose
        val ivBg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)

        // If the helper runs the block, it shows the default config's background image for this
        // code, not the chosen one.
        BackgroundColorHelper.load(getRootView().context, ivBg, choose) {

                ivBg.setImageResource(config.backgroundColor.resId)
        }
    }
}
