/*
 * Renders a vertical photo album widget onto its inflated layout through
 * PictureVerticalAlbumViewLogic. A lazily loaded PictureAlbumConfig is the only state: each setter
 * writes its value into it and then redraws that part of the layout. getWidgetType and onSave
 * later read this same object, so they reflect all edits made so far.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class PictureVerticalAlbumEditProvider(wallpaper: WallpaperEntity) : BaseWidgetView(wallpaper) {
    /**
     * The code argument is ignored, so every widget code maps to the same layout.
     */
    override fun getResIdByCode(code: String): Int {
        return R.layout.layout_widget_vertical_photo_album_44_1_preview
    }

    /**
     * Photos, text and border are passed as the config's own objects. The colors and alpha are
     * wrapped in new EditConfig instances built from their current values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos,
            config.text,
            config.border,
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    private val viewLogic = PictureVerticalAlbumViewLogic()

    /**
     * Parsed from the widget's stored config on first access. If that returns null, a default
     * config is built from the widget code; later setters mutate this one instance.
     */
    private val config by lazy {
        widgetEntity.parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.fromCode(widgetEntity.code)
    }

    override fun onInit(context: Context) {
        // Draws the title text from config before the border and photo slots.
        onDetached()
        apply()
        // Makes one load call per photo slot, so a config with three slots loads indices 0, 1 and
        // 2.
        config.photos.photos.forEachIndexed { index, _ ->
            setWidgetAlpha(index)
        }
        // Passing the config's own values back through the setters reassigns the same values and
        // redraws the background color and alpha.
        setBackgroundChoice(config.backgroundColor)
        setAlpha2(config.alpha)
    }

    override fun onDetached() {
        viewLogic.updateTitle(getInflaterRoot(), config)
    }

    override fun getSizes(): List<Size> {
        return listOf(Size(3, 4))
    }

    override fun apply() {
        viewLogic.updateBorder(getInflaterRoot(), widgetEntity, config)
    }

    override fun setWidgetAlpha(index: Int) {
        viewLogic.loadAlbumPhotos(getInflaterRoot(), config, index)
    }

    override fun setColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(getInflaterRoot(), widgetEntity, color)
    }

    override fun setAlpha2(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundImage(getInflaterRoot(), alpha)
    }

    override fun setBackgroundChoice(choice: BackgroundColorChoose) {
        config.backgroundColor = choice
        viewLogic.updateBackgroundColor(getInflaterRoot(), widgetEntity, choice)
    }

    override fun onSave() {
        super.onSave()
        // Each slot contributes one number to unlocks and one to mustSelectionNumber, joined with
        // a separator. For example, slots with maxNum 3 and 5 give two entries in that order.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                unlocks = config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.maxNum.toString() },
                mustSelectionNumber = config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.photos.size.toString() },
                borderName = config.border.borderBean.recordName,
                from = WidgetDetailAct.launcher.current()?.context?.get()?.buildLabel() ?: "",
                widgetId = widgetEntity.code
            )
        )
    }

    /**
     * Serializes the config to JSON, including values changed through the setters.
     */
    override fun getWidgetType(): String {
        return GsonUtils.toJson(config)
    }
}
