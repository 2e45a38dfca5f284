/*
 * Drives a battery widget by keeping a BatteryCustomConfig for the entity's code and passing each
 * edit to a BatteryViewLogic that renders it. The config starts from BatteryCustomConfig.fromCode,
 * and onInit may replace it with a parsed saved config, then reapplies that config's text and
 * background colors. Each setter stores the value in the config and then updates the view.
 * getWidgetType serializes the config to JSON, so that output reflects every setter call made
 * before it.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

/**
 * 电量小部件提供者
 * 继承 BaseWidgetView 实现
 */
class BatteryWidgetProvider(entity: WallpaperEntity) : BaseWidgetView(entity) {

    /**
     * Holds the defaults for the entity's code until onInit replaces it, which happens only when
     * widgetEntity.parseConfig returns non-null.
     */
    private var config = BatteryCustomConfig.fromCode(widgetEntity.code)
    private val viewLogic = BatteryViewLogic(entity)


    /**
     * Returns true only for the XPanel_Pill code, although getEditConfigs and getResIdByCode also
     * handle other codes.
     */
    override fun isSupported(code: String): Boolean {
        // 只支持XPanel_Pill
        return code == WidgetType.XPanel_Pill.code
    }

    override fun getWidgetType(): String {
        // Returns the whole current config as a JSON string rather than a type name.
        return GsonUtils.toJson(config)
    }

    override fun setColor(colorBean: ColorBean) {
        config.textColor = colorBean
        viewLogic.updateTextColor(colorBean)
    }

    /**
     * super runs first, then the alpha is stored and sent to the view logic as the background
     * level.
     */
    override fun setAlpha2(alpha: Int) {
        super.setAlpha2(alpha)
        config.alpha = alpha
        viewLogic.updateBackgroundLevel(alpha)
    }
    override fun getEditConfigs(): List<EditConfig> {
        val type = widgetEntity.code
        // Branches are tested top to bottom, and each editor is seeded with the current config
        // value; any code not listed gets an empty list, so nothing is editable for it.
        return when {
            type == WidgetType.XPanel_Strange_Face.code -> {
                // 奇怪的脸：只能修改文字颜色
                listOf(EditConfig.TextColor(config.textColor))
            }

            type == WidgetType.XPanel_Panda.code -> {
                // 熊猫：只能修改文字颜色
                listOf(EditConfig.TextColor(config.textColor))
            }

            type == WidgetType.XPanel_Pill.code -> {
                // 药丸：可以修改文字颜色和背景颜色
                listOf(
                    EditConfig.TextColor(config.textColor),
                    EditConfig.BackgroundColor(config.backgroundColor)
                )
            }

            type == WidgetType.XPanel_Expression_12.code ||
                    type == WidgetType.XPanel_Expression_21.code -> {
                // 表情包12*1和21*1：可以修改背景颜色和不透明度
                listOf(
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.Alpha(config.alpha)
                )
            }
            type == WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                // XPanel_Mlik_TEA_BEAR_22：可以修改文字颜色、背景颜色和不透明度
                listOf(
                    EditConfig.TextColor(config.textColor),
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.Alpha(config.alpha)
                )
            }

            else -> {
                // 其他类型：不支持修改
                emptyList()
            }
        }

    }

    /**
     * The root view is handed to viewLogic before any update call in this method.
     */
    override fun onInit(context: Context) {
        // 设置 Widget View
        viewLogic.batteryView = rootView
        // 更新电量
        viewLogic.updateBatteryLevel()

        // A parsed config replaces the default, and its colors go through setColor and
        // setBackgroundChoice, which write them back into that same object and update the view; on
        // null the fromCode defaults stay and no color is reapplied.
        widgetEntity.parseConfig(BatteryCustomConfig::class.java)?.let {
            this.config = it
            setColor(it.textColor)
            setBackgroundChoice(config.backgroundColor)
        }
    }

    /**
     * An unknown code falls back to the pill layout, the same one XPanel_Pill uses.
     */
    override fun getResIdByCode(code: String): Int {
        return when (code) {
            WidgetType.XPanel_Strange_Face.code -> com.vellalia.kmbz.R.layout.view_widget_strange_face_power_22_1
            WidgetType.XPanel_Panda.code -> com.vellalia.kmbz.R.layout.view_widget_panda_power_22_1
            WidgetType.XPanel_Pill.code -> com.vellalia.kmbz.R.layout.view_widget_power_pill_22
            WidgetType.XPanel_Expression_12.code -> com.vellalia.kmbz.R.layout.view_widget_expression_battery_12_1_preview
            WidgetType.XPanel_Expression_21.code -> com.vellalia.kmbz.R.layout.view_widget_expression_battery_21_1_preview
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> com.vellalia.kmbz.R.layout.view_widget_mlik_tea_bear_battery_22
            else -> com.vellalia.kmbz.R.layout.view_widget_power_pill_22
        }
    }
    override fun setBackgroundChoice(
        backgroundColorChoose: BackgroundColorChoose
    ) {
        config.backgroundColor = backgroundColorChoose
        viewLogic.updateBackgroundColor(backgroundColorChoose)
    }
}
