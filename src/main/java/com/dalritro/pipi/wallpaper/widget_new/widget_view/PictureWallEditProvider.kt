/*
 * Renders a picture wall widget with several photo slots by writing directly into ImageViews
 * looked up on the inflated root. A lazily loaded PictureConfig holds the photos, polling interval
 * and border. onInit draws the border first and then every slot. setWidgetAlpha shows a slot's
 * first photo or a placeholder, while setSize shows a chosen photo of a slot. Background choices
 * are ignored, and getWidgetType and onSave both read the same config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PictureWidgetResolver
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class PictureWallEditProvider(wallpaper: WallpaperEntity) : BaseWidgetView(wallpaper) {

    override fun onInit(context: Context) {
        apply()

        config.photos.photos.forEachIndexed { index, _ ->
            setWidgetAlpha(index)
        }
    }

    override fun getSizes(): List<Size> {
        return listOf(Size(3, 4), Size(3, 4), Size(3, 4))
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos,
            config.pollingInterval,
            config.border
        )
    }

    override fun getResIdByCode(code: String): Int {
        return R.layout.view_widget_picture_wall_1_42_1
    }

    /**
     * Parsed from the stored widget config on first use. If parsing returns null, it falls back to
     * a config derived from the widget code.
     */
    private val config by lazy {
        widgetEntity.parseConfig(PictureConfig::class.java) ?: PictureConfig.fromCode(widgetEntity.code)
    }

    override fun onSave() {
        super.onSave()
        // The event carries the same per-slot joined counts as the album widget's event, plus
        // intervalType, which is the polling interval converted to Int.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                unlocks = config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.maxNum.toString() },
                mustSelectionNumber = config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.photos.size.toString() },
                intervalType = config.pollingInterval.interval.toInt(),
                borderName = config.border.borderBean.recordName,
                from = WidgetDetailAct.launcher.current()?.context?.get()?.buildLabel() ?: "",
                widgetId = widgetEntity.code
            )
        )
    }

    override fun getWidgetType(): String {
        return GsonUtils.toJson(config)
    }

    override fun apply() {
        // The border image is chosen by borderName, while onSave reports recordName.
        PictureWidgetResolver.setBorderPicture(getInflaterRoot().findViewById(R.id.ivBorder), widgetEntity, config.border.borderBean.borderName)
    }

    override fun setWidgetAlpha(index: Int) {
        // An index outside the slot list returns without touching any view.
        if (index <0 || index >= config.photos.photos.size) {
            return
        }

        // The view id is looked up by name, built from a fixed prefix plus the 1-based slot
        // number, so slot 0 maps to the view ending in 1. If no such view exists, the method
        // returns.
        val viewId = getInflaterRoot().context.resources.getIdentifier(StringCrypto.decrypt("") + (index + 1), StringCrypto.decrypt(""), getInflaterRoot().context.packageName)

        val iv = getInflaterRoot().findViewById<ImageView>(viewId) ?: return

        // 无图 显示 预览图
        if (config.photos.photos[index].photos.isEmpty()) {
            // Empty slots show a bundled placeholder. Indices 0 and 1 each have their own, and
            // every higher index shares the third.
            iv.setImageResource(
                when(index) {
                    0 -> R.mipmap.img_widget_picture_wall_simple_default_42_1
                    1 -> R.mipmap.img_widget_picture_wall_simple_default_42_2
                    else -> R.mipmap.img_widget_picture_wall_simple_default_42_3
                }
            )
        } else {
            // A filled slot shows only its first photo.
            ImageLoader3.with(getInflaterRoot().context)
                .load(config.photos.photos[index].photos[0].fileUrl)
                .into(iv)
        }
    }

    /**
     * Shows photo number size of slot index. For example, index 1 with size 2 loads the third
     * photo of the second slot into the view ending in 2. Either index being out of range leaves
     * the view unchanged.
     */
    override fun setSize(index: Int, size: Int) {
        if (index <0 || index >= config.photos.photos.size || size < 0 || size >= config.photos.photos[index].photos.size) {
            return
        }

        val viewId = getInflaterRoot().context.resources.getIdentifier(StringCrypto.decrypt("") + (index + 1), StringCrypto.decrypt(""), getInflaterRoot().context.packageName)

        val iv = getInflaterRoot().findViewById<ImageView>(viewId) ?: return


        ImageLoader3.with(getInflaterRoot().context)
            .load(config.photos.photos[index].photos[size].fileUrl)
            .into(iv)
    }

    /**
     * Intentionally empty, so the chosen background reaches neither the config nor the view.
     */
    override fun setBackgroundChoice(choice: BackgroundColorChoose) {
        // 不使用背景色
    }
}
