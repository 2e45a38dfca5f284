/*
 * Drives the edit preview of a picture-carousel-style widget. It lazily builds a PictureConfig
 * from the base class's stored config and exposes its photos, polling interval and border as
 * editable settings. It then draws the preview image and border into rootView. onInit applies the
 * border first, then shows the first photo of group 0, or a default picture picked by widget code.
 * setSize loads a specific photo when one is selected, and onSave reports the chosen counts,
 * interval and border name to an event tracker after the base save runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PictureWidgetResolver
import unnamed.StringCrypto
import unnamed.WallpaperEntity

/**
 * 图片轮播
 */
class PictureCarouselEditProvider(entity: WallpaperEntity) :
    BaseWidgetView(entity) {

    /**
     * Built once, on first access; when parseConfig yields null, the config is rebuilt from the
     * widget code, and every later read of _config returns this same object.
     */
    private val configLazy: Lazy<PictureConfig> = lazy {
        config.parseConfig(PictureConfig::class.java) ?: PictureConfig.fromCode(config.code)
    }

    private val _config: PictureConfig get() = configLazy.value

    /**
     * Serializes the current config object, so the JSON includes any changes made through the edit
     * configs returned below.
     */
    override fun getWidgetType(): String = GsonUtils.toJson(_config)

    /**
     * The editor receives these in a fixed order: photos first, then polling interval, then
     * border.
     */
    override fun getEditConfigs(): List<EditConfig> =
        listOf(_config.photos, _config.pollingInterval, _config.border)

    override fun setSize(index: Int, subIndex: Int) {
        // index selects a photo group; with a single group, index 1 fails this check and the call
        // does nothing.
        if (index < 0 || index >= _config.photos.photos.size) {
            return
        }
        when (index) {
            0 -> {
                // subIndex is checked against the chosen group, so a group holding 3 photos
                // accepts only 0 to 2.
                if (subIndex < 0 || subIndex >= _config.photos.photos[index].photos.size) {
                    return
                }
                val image = rootView.findViewById<ImageView>(R.id.image)
                ImageLoader3.with(rootView.context)
                    .load(_config.photos.photos[index].photos[subIndex].fileUrl)
                    .into(image)
            }
        }
    }

    /**
     * The border is applied before the preview image is loaded; passing 0 makes setWidgetAlpha
     * show group 0's first photo or its default picture.
     */
    override fun onInit(context: Context) {
        apply()
        setWidgetAlpha(0)
    }

    /**
     * The layout is picked from config.category rather than from the code argument; any category
     * that matches neither branch gets the 22_1 layout.
     */
    override fun getResIdByCode(code: String): Int = when (config.category) {
        StringCrypto.decrypt("") -> R.layout.view_widget_picture_carousel_42_1
        StringCrypto.decrypt("") -> R.layout.view_widget_picture_carousel_44_1
        else -> R.layout.view_widget_picture_carousel_22_1
    }

    override fun setWidgetAlpha(index: Int) {
        // Any index that passes this check but is not 0 falls through the when below and draws
        // nothing.
        if (index < 0 || index >= _config.photos.photos.size) {
            return
        }

        when (index) {
            0 -> {
                // Returns quietly when the current layout has no image view with this id.
                val image = rootView.findViewById<ImageView?>(R.id.image) ?: return
                // An empty group shows a bundled default picture chosen by widget code; the 22 and
                // 44 variants of a theme share one picture, and unlisted codes get the normal 22
                // default.
                if (_config.photos.photos[index].photos.isEmpty()) {
                    when (config.code) {
                        WidgetType.Picture_Carousel_Normal_42.code ->
                            image.setImageResource(R.mipmap.img_picture_carousel_normal_default_42)

                        WidgetType.Picture_Carousel_Normal_44.code ->
                            image.setImageResource(R.mipmap.img_picture_carousel_normal_default_44)

                        WidgetType.Picture_Loving_Couple_22.code, WidgetType.Picture_Loving_Couple_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_loving_couple_default_44)

                        WidgetType.Picture_Polaroid_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_polaroid_default_44)

                        WidgetType.Picture_Film_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_film_default_44)

                        WidgetType.Picture_Simple_Tv_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_simple_tv_default_44)

                        WidgetType.Picture_National_Day_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_national_default_44)

                        WidgetType.Picture_MidAutumn_Day_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_mid_autumn_default_44)

                        WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_christmas_cartoon_old_man_default)

                        WidgetType.Picture_Christmas_Tassel_22.code,
                        WidgetType.Picture_Christmas_Tassel_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_christmas_tassel_default)

                        WidgetType.Picture_Christmas_Cute_22.code,
                        WidgetType.Picture_Christmas_Cute_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_christmas_cute_default)

                        WidgetType.Picture_Christmas_Boy_22.code,
                        WidgetType.Picture_Christmas_Boy_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_christmas_boy_default)

                        WidgetType.Picture_Christmas_Photos_Frame_22.code,
                        WidgetType.Picture_Christmas_Photos_Frame_44.code ->
                            image.setImageResource(R.mipmap.img_widget_picture_christmas_photos_frame_default)

                        else ->
                            image.setImageResource(R.mipmap.img_picture_carousel_normal_default_22)
                    }
                    // Returning here keeps the load below from reading photos[0] of an empty list.
                    return
                }
                // Only the group's first photo appears in the preview, even when the group holds
                // more.
                ImageLoader3.with(rootView.context).load(_config.photos.photos[index].photos[0].fileUrl)
                    .into(image)
            }
        }
    }

    /**
     * Returns aspect ratios rather than pixel sizes: one category gets 16:9, all others are
     * square.
     */
    override fun getSizes(): List<Size> {
        return when (config.category) {
            StringCrypto.decrypt("") -> {
                listOf(Size(16, 9))
            }
            else -> {
                listOf(Size(1, 1))
            }
        }
    }

    /**
     * The base save runs first; tracking follows, so a failure in tracking comes after the save
     * has already been made.
     */
    override fun onSave() {
        super.onSave()
        // orderInPage joins each group's maxNum and orderDesc joins each group's photo count; the
        // interval is truncated to Int, and the page label falls back to an empty string when no
        // detail activity is reachable.
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
            eventType = StringCrypto.decrypt(""),
            eventName = StringCrypto.decrypt(""),
            orderInPage = _config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.maxNum.toString() },
            orderDesc = _config.photos.photos.joinToString(StringCrypto.decrypt("")) { it.photos.size.toString() },
            remindTime = _config.pollingInterval.interval.toInt(),
            field1 = _config.border.borderBean.recordName,
            page = WidgetDetailAct.currentState()?.actReference?.get()?.buildLabel()
                ?: "",
            widgetId = this.config.code
            )
        )
    }

    /**
     * Draws the border image named by the current border selection into ivBorder; onInit calls it
     * before the photo is loaded.
     */
    override fun apply() {
        val ivBorder: ImageView = rootView.findViewById(R.id.ivBorder)

        PictureWidgetResolver.setBorderPicture(
            ivBorder, config,
            _config.border.borderBean.borderName
        )
    }
    
    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
    }
}
