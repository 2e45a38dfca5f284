/*
 * Drives the editable preview of the dinosaur panel widget: it keeps an XPanelConfig of text
 * color, background and alpha in step with the views that XPanelDinosaurLogic draws. The config is
 * read once from the widget config. Each setter writes the new value into that config and then
 * pushes it to the logic object, so getWidgetType always serializes what was last applied. onInit
 * collects the text views before it replays the stored values through the same setters.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import unnamed.BaseWidgetView
import unnamed.WidgetConfig

/**
 * Description: 自定义小组件 - 迷你小恐龙
 */
class XPanelDinosaurEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {

    // 迷你小恐龙业务逻辑
    private val dinosaurLogic = XPanelDinosaurLogic()

    /** 小组件配置对象 */
    private val configLazy = lazy {
        // Runs on first access only. If parsing yields null, a default built from the widget code
        // is used instead, so panelConfig is never null and every later edit changes this single
        // instance.
        config.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.createDefault(config.code)
    }

    /**
     * Each read returns the same cached object, so values written here by the setters persist.
     */
    private val panelConfig: XPanelConfig
        get() = configLazy.value

    /** 获取配置json */
    override fun getWidgetType(): String = GsonUtils.toJson(panelConfig)

    /** 设置文字颜色 */
    override fun setColor(bean: ColorBean) {
        // Stored first so that getWidgetType and getEditConfigs report the new color.
        panelConfig.textColor = bean
        // No view is passed in, so this depends on collectTextViews having already run in onInit.
        dinosaurLogic.updateTextColor(bean, config)
    }

    /** 设置背景透明度 */
    override fun setAlpha2(alpha: Int) {
        // Order is parent first, then the stored config, then the visible background.
        super.setAlpha2(alpha)
        panelConfig.alpha = alpha
        dinosaurLogic.updateBackgroundAlpha(rootView, alpha)
    }

    /** 获取可编辑的配置列表 */
    override fun getEditConfigs(): List<EditConfig> {
        // Rebuilt from the current config on every call, so it reflects all edits made through the
        // setters.
        return listOf(
            EditConfig.TextColor(panelConfig.textColor),
            EditConfig.BackgroundColor(panelConfig.backgroundColor),
            EditConfig.Alpha(panelConfig.alpha),
        )
    }

    /**
     * 小组件初始化
     */
    override fun onInit(context: Context) {
        // 收集文字颜色视图
        dinosaurLogic.collectTextViews(rootView)

        // 初始化数据
        dinosaurLogic.updateView(rootView, config)

        // 设置文字颜色
        setColor(panelConfig.textColor)

        // 设置背景颜色
        setBackgroundChoice(panelConfig.backgroundColor)

        // 设置透明度
        setAlpha2(panelConfig.alpha)
    }

    /** 不同尺寸的 View */
    override fun getResIdByCode(code: String): Int {
        // Only the 42 and 44 codes get their own layouts; every other code, unknown ones included,
        // falls back to the 22 layout.
        return when(code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    /**
     * 设置背景类型
     * 实现父类逻辑
     */
    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Saved before drawing so the serialized config matches what is shown.
        panelConfig.backgroundColor = choose
        dinosaurLogic.updateBackgroundColor(rootView, choose, config)
    }

    /**
     * Accepts every size code without checking it.
     */
    override fun isSupported(sizeCode: String): Boolean = true
}
