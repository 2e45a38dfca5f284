/*
 * Builds the editable preview of a flying spaceman widget with a single layout, and keeps one
 * config object for its background and alpha. The two setters update that object first and then
 * the bg view. This way getWidgetType serializes, and getEditConfigs offers, whatever was last
 * chosen.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ImageAlphaHelper
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.WidgetConfig

/**
 * @description 创意飞行太空人编辑提供者
 */
class CreativityFlyingSpacemanEditProvider(
    widgetConfig: WidgetConfig
) : BaseWidgetView(widgetConfig) {

    // Saved config of the widget, or the default one for its code
    private val configLazy: LazyValue<CreativityConfig> = LazyFactory.create {
        // Evaluated on first read; when parsing yields null, the default config for the widget
        // code takes its place.
        getConfig()
            .parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.fromCode(getConfig().code)
    }

    // Default config for the widget's code
    private val config: CreativityConfig = CreativityConfig.fromCode(getConfig().code)

    private val lazyConfig: CreativityConfig get() = configLazy.value

    override fun getWidgetType(): String {
        // Serializes the same instance the setters modify, so unsaved edits are included.
        return GsonUtils.toJson(lazyConfig)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(lazyConfig.backgroundColor),
            EditConfig.Alpha(lazyConfig.alpha)
        )
    }

    override fun setAlpha2(alpha: Int) {
        lazyConfig.alpha = alpha
        val bg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        ImageAlphaHelper.setAlpha(bg, alpha)
    }

    override fun getResIdByCode(code: String): Int {
        // Same layout whatever the code is.
        return R.layout.layout_widget_creativity_flying_spaceman_22_1
    }

    override fun onInit(context: Context) {
       // Replays the stored choices onto the freshly set up view; writing them back into the
       // config leaves its values as they were.
       setBackgroundChoice(lazyConfig.backgroundColor)
        setAlpha2(lazyConfig.alpha)
    }


    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        lazyConfig.backgroundColor = choose
        val bg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)

        // Should the helper run the block, bg shows the default background for this code instead
        // of the choice.
        BackgroundColorHelper.load(getRootView().context, bg, choose) {
                bg.setImageResource(config.backgroundColor.resId)
        }
    }
}
