/*
 * Builds the images for a widget with two picture strips, either as Bitmaps pushed into
 * RemoteViews or set directly on an inflated View. Each strip is a row layout whose numbered
 * ImageViews are filled in order. They cycle through the configured photo group for that strip, or
 * through bundled images when the group is absent or empty. The row is then drawn to a bitmap
 * 883dp wide and pipi_dp_62 high. type picks the strip: 0 is the top image view and any other
 * value the bottom. Border, background colour and background alpha are set separately on their own
 * image views.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorHelper
import unnamed.ImageAlphaHelper
import unnamed.PictureWidgetResolver
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class PictureScrollViewLogic {
    /**
     * Fills up to ten numbered slots with bundled images and restarts the list when it runs out.
     * For type 0 there are five images, so slots 1–5 and 6–10 get the same sequence; any other
     * type uses the six-image set. Slots that are not found are skipped and use no image.
     */
    private fun createDefaultBitmap(context: Context, type: Int): Bitmap {
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        val imageResIds = when(type){
            0-> listOf(R.mipmap.img_widget_picture_scroll_42_default_1, R.mipmap.img_widget_picture_scroll_42_default_2, R.mipmap.img_widget_picture_scroll_42_default_3, R.mipmap.img_widget_picture_scroll_42_default_4, R.mipmap.img_widget_picture_scroll_42_default_5)
            else -> listOf(R.mipmap.img_widget_picture_scroll_42_default_6, R.mipmap.img_widget_picture_scroll_42_default_7, R.mipmap.img_widget_picture_scroll_42_default_8, R.mipmap.img_widget_picture_scroll_42_default_9, R.mipmap.img_widget_picture_scroll_42_default_10, R.mipmap.img_widget_picture_scroll_42_default_11)
        }
        var iterator = imageResIds.iterator()
        for (i in 1..10) {
            // The slot id is looked up by name, a prefix plus the slot number; getIdentifier
            // returns 0 for an unknown name, and a null view is skipped below.
            val imageView = view.findViewById<ImageView>(context.resources.getIdentifier(StringCrypto.decrypt("")+i, StringCrypto.decrypt(""), context.packageName))
            if (imageView != null) {
                // start the list over when it runs out
                if(!iterator.hasNext()){
                    iterator = imageResIds.iterator()
                }
                imageView.setImageResource(iterator.next())
            }
        }

        return WidgetHelper2.drawViewToBitmap(view, SizeUtils.dp2px(883f), context.getPixelSize(R.dimen.pipi_dp_62))
    }

    /**
     * Falls back to the bundled row when type has no matching photo group or that group is empty.
     * Otherwise slots 1..maxNum cycle through the group's photos; with 2 photos and maxNum 5 the
     * slots get A, B, A, B, A. If maxNum is below 1, no slot is filled.
     */
    private fun createPhotoBitmap(context: Context, config: PictureAlbumConfig, type: Int): Bitmap{
        if(type < 0 || type >= config.photos.photos.size){
            return createDefaultBitmap(context, type)
        }

        val photos = config.photos.photos[type].photos
        val maxNum = config.photos.photos[type].maxNum
        var photoIndex = photos.iterator()
        if(!photoIndex.hasNext()){
            return createDefaultBitmap(context, type)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        for (i in 1..maxNum) {
            val imageView = view.findViewById<ImageView>(context.resources.getIdentifier(StringCrypto.decrypt("")+i, StringCrypto.decrypt(""), context.packageName))
            if (imageView != null) {
                // start the photos over when they run out
                if(!photoIndex.hasNext()){
                    photoIndex = photos.iterator()
                }
                val photoBean = photoIndex.next()
                WidgetHelper2.loadImageInto(photoBean.fileUrl, imageView)
            }
        }
        return WidgetHelper2.drawViewToBitmap(view, SizeUtils.dp2px(883f), context.getPixelSize(R.dimen.pipi_dp_62))
    }


    /**
     * The bg image view gets the chosen background, and the onGifError callback shows black
     * instead.
     */
    fun updateBackgroundColor(view: View, wallpaperBean: WallpaperEntity, backgroundColor: BackgroundColorChoose) {
        val bg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        BackgroundColorHelper.updateBackgroundColor(
            context = view.context,
            imageView = bg,
            backgroundColorChoose = backgroundColor,
            onGifError = {
                bg.setImageResource(android.R.color.black)
            }
        )
    }

    /**
     * For RemoteViews the border is composed off-screen. A template layout is inflated, and its bg
     * image gets the resolved border resource unless the resolver returns -1. The bitmap built
     * from that view goes on ivBorder.
     */
    fun updateBorderBitmap(views: RemoteViews, context: Context, wallpaperBean: WallpaperEntity, pictureAlbumConfig: PictureAlbumConfig) {
        val resId = PictureWidgetResolver.getBorderResId(wallpaperBean, pictureAlbumConfig.border.borderBean.borderName)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        if (resId != -1) {
            ivBg.setImageResource(resId)
        }
        views.setImageViewBitmap(R.id.ivBorder, WidgetHelper2.createBorderBitmap(view, wallpaperBean))
    }

    fun updateScrollBitmap(view: RemoteViews, context: Context, pictureAlbumConfig: PictureAlbumConfig, type: Int) {
        // The top strip is used for type 0 and the bottom strip for any other value, matching
        // updateScrollView.
        view.setImageViewBitmap(if(type == 0) R.id.ivTop else R.id.ivBottom, createPhotoBitmap(context, pictureAlbumConfig, type))
    }

    fun updateBorder(view: View, wallpaperBean: WallpaperEntity, pictureAlbumConfig: PictureAlbumConfig) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // On a live View the border image view is handed straight to PictureWidgetResolver, with
        // no bitmap built.
        PictureWidgetResolver.setBorderPicture(ivBorder, wallpaperBean, pictureAlbumConfig.border.borderBean.borderName)
    }

    fun updateScrollView(view: View, pictureAlbumConfig: PictureAlbumConfig, type: Int) {
        val context = view.context
        val bitmap = createPhotoBitmap(context, pictureAlbumConfig, type)
        // Uses the same strip choice as updateScrollBitmap, but the bitmap goes straight onto the
        // View's ImageView.
        view.findViewById<ImageView>(if(type == 0) R.id.ivTop else R.id.ivBottom).setImageBitmap(bitmap)
    }

    fun updateBackgroundAlpha(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        ImageAlphaHelper.setImageAlpha(ivBg, alpha)
    }
}
