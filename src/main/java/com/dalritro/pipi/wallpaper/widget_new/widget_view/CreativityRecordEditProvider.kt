/*
 * Builds the edit preview for a creativity record widget. onInit loads three fixed record images,
 * then applies the saved background color and alpha to the ivBg image. config is parsed lazily
 * from the entity's stored config, and it falls back to the defaults for initConfig.code.
 * updateBackgroundColor and setAlpha2 write into config before redrawing, so getEditConfigs and
 * the JSON from getWidgetType reflect the latest edits.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class CreativityRecordEditProvider(entity: WallpaperEntity) : BaseWidgetView(entity) {

    /**
     * Parsed on first use; if parseConfig yields null, the defaults parsed from initConfig.code
     * are used instead.
     */
    private val config by lazy {
        initConfig.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.parse(initConfig.code)
    }

    // Default config for this widget type; its background image is restored once the color has been applied
    private val defaultConfig = CreativityConfig.parse(initConfig.code)

    override fun getDescription(): String = StringCrypto.decrypt("")

    override fun onInit(context: Context) {
        val ivRecordBase = rootView.findViewById<ImageView>(R.id.ivRecordBase)
        val ivRecord = rootView.findViewById<ImageView>(R.id.ivRecord)
        val ivRecordLayer = rootView.findViewById<ImageView>(R.id.ivRecordLayer)
        ivRecordBase.setImageResource(R.mipmap.img_widget_creativity_record1_22_2)
        ivRecord.setImageResource(R.mipmap.img_widget_creativity_record1_22_3)
        ivRecordLayer.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)
        // Goes through the same setters the editor calls, so the saved values are written back
        // into config and rendering stays in one place.
        updateBackgroundColor(config.backgroundColor)
        setAlpha2(config.alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val ivBg = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        BackgroundColorHelper.updateBackground(rootView.context, ivBg, choose) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun setAlpha2(alpha: Int) {
        config.alpha = alpha
        val view = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        ImageAlphaHelper.applyAlpha(view, alpha)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    /**
     * The code argument is ignored; every record widget gets this one preview layout.
     */
    override fun getResIdByCode(code: String): Int {
        return R.layout.layout_widget_creativity_record_22_1_preview
    }

    /**
     * Returns the JSON of the current config rather than a type name, so edits made through the
     * setters are included.
     */
    override fun getWidgetType(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * The nullable lookup means a layout without fanFrameLayout does nothing here.
     */
    override fun onPause() {
        //启动动画
        rootView.findViewById<FrameLayout?>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()
    }
}
