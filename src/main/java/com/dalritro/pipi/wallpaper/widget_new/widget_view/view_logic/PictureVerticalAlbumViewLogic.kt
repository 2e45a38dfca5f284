/*
 * Applies the settings of a vertical picture album widget to an inflated view, one setting per
 * call: border image, text colour, title, background colour, background transparency and photos.
 * Each method finds its target child by id and passes the value to a helper. The text colour and
 * background colour methods reload the PictureAlbumConfig from widgetConfig.code, so that their
 * fallback lambdas use that config's defaults. Photos from the chosen group go into slots numbered
 * from 1, and any of the first four slots left empty get bundled default images. The class has no
 * fields, so the methods can be called in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.PictureWidgetResolver
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

/**
 * 竖版相册的逻辑。
 */
class PictureVerticalAlbumViewLogic {

    fun updateBorder(view: View, widgetConfig: WallpaperEntity, config: PictureAlbumConfig) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // Only the border name comes from config here; PictureWidgetResolver receives the whole
        // widgetConfig along with it.
        PictureWidgetResolver.setBorderPicture(ivBorder, widgetConfig, config.border.borderBean.borderName)
    }

    fun updateTextColor(view: View, widgetConfig: WallpaperEntity,colorBean: ColorBean){
        // The config is looked up by code rather than passed in, so the default colour always
        // matches this widget's own config.
        val config = PictureAlbumConfig.getConfigByCode(widgetConfig.code)
        val allTextViews = arrayListOf<TextView>()
        // The list is local, so each call starts empty and colours only the TextViews found under
        // this view.
        WidgetHelper2.collectTextViews(view, allTextViews)
        allTextViews.forEach { tv ->
            ColorUpdater.update(tv, colorBean) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateTitle(view: View, config: PictureAlbumConfig) {
        // This id comes from com.vellalia.kmbz.R, not the app's R, so the layout must use that
        // package's tvTitle id.
        val tvTitle = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTitle)
        tvTitle.text = config.text.text
    }

    fun updateBackgroundColor(view: View, widgetConfig: WallpaperEntity,backgroundColorChoose: BackgroundColorChoose){
        val config = PictureAlbumConfig.getConfigByCode(widgetConfig.code)
        val bg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        BackgroundColorHelper.update(view.context,bg, backgroundColorChoose){
            // The fallback restores the background drawable that the config names.
            bg.setImageResource(config.backgroundColor.resId)
        }
    }

    fun updateBackgroundImage(view: View, transparent: Int) {
        val bg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)

        // The transparent value is passed through unchanged; its range is not checked here.
        ImageAlphaHelper.update(bg, transparent)
    }

    @SuppressLint("DiscouragedApi")
    fun loadAlbumPhotos(
        view: View,
        config: PictureAlbumConfig,
        choosePhotosIndex: Int
    ) {
        // An out-of-range group index returns before any ImageView is touched, so the images
        // already shown stay as they are.
        if (choosePhotosIndex < 0 || choosePhotosIndex >= config.photos.photos.size) return

        val photoBeans = config.photos.photos[choosePhotosIndex].photos
        val photoCount = photoBeans.size  // 实际照片数量

        // 加载所有实际存在的图片
        photoBeans.forEachIndexed { index, photo ->
            val imageView = view.findViewById<ImageView>(
                view.context.resources.getIdentifier(
                    StringCrypto.decode("") + (index + 1),
                    StringCrypto.decode(""),
                    view.context.packageName
                )
            )
            // Photo index i goes to the view whose resource name ends in i + 1, so the first photo
            // fills slot 1.
            WidgetHelper2.loadImageInto(photo.fileUrl, imageView)
        }

        // 没有照片的位置显示默认图片
        if (photoCount in 0 until 4) {
            // Counting down from slot index 3 to photoCount fills only the unused slots; for
            // example, 1 photo gives i = 3, 2, 1, which are views 4, 3 and 2, and 0 photos fills
            // all four. A count of 4 or more skips the block.
            for (i in 3 downTo photoCount) {
                val imageView = view.findViewById<ImageView>(
                    view.context.resources.getIdentifier(
                        StringCrypto.decode("") + (i + 1),
                        StringCrypto.decode(""),
                        view.context.packageName
                    )
                )
                // Each empty slot gets the default image of matching number; i = 3 falls to else.
                imageView.setImageResource(when(i){
                    0 -> R.mipmap.img_widget_vertical_photo_album_44_1
                    1 -> R.mipmap.img_widget_vertical_photo_album_44_2
                    2 -> R.mipmap.img_widget_vertical_photo_album_44_3
                    else -> R.mipmap.img_widget_vertical_photo_album_44_4
                })// 默认图片
            }
        }

    }
}
