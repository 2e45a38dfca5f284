/*
 * Builds the editable settings of a photo album widget: a photo selection, custom text, a border,
 * text and background colours, and an alpha that defaults to 100. The companion factory compares a
 * widget code with two WidgetType codes and returns a preset for each. Any other code gets the
 * plain constructor defaults. Every alias forwards to createForCode, so callers get the same
 * result whichever name they use.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCrypto

/**
 * 图片相册小组件的配置类
 */
@Keep
class PictureAlbumConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    val text: EditConfig.CustomText = EditConfig.CustomText("", "", 20),
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),
    var textColor:ColorBean = ColorBean.fromColor(-16777216),        //字体颜色
    var backgroundColor:BackgroundColorChoose = BackgroundColorChoose.fromColor(StringCrypto.decrypt("")),        //背景颜色
    var alpha: Int=100                                                                                                                        //透明度
) {
    companion object PictureAlbumConfigFactory {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = createForCode(code)
        fun create(code: String) = createForCode(code)
        /**
         * Like the other two aliases, this only forwards to createForCode and adds no logic of its
         * own.
         */
        fun getConfigByCode(code: String) = createForCode(code)

        fun createForCode(code: String): PictureAlbumConfig {
            // Codes are matched by plain string equality, and any code that matches neither preset
            // falls through to the defaults.
            return if (code == WidgetType.Picture_Vertail_Album_44.code) {
                // The vertical album preset has one photo list capped at 4 photos, and it uses an
                // image resource as background instead of a colour.
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(arrayListOf(MultiPhotoListBean(maxNum = 4))),
                    text = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 20),
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.bg_widget_vertical_photo_album_44_1)
                )
            } else if (code == WidgetType.Picture_Scroll_42.code) {
                // The scroll preset has two separate photo lists of up to 10 photos each, and its
                // text and border keep their constructor defaults.
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(arrayListOf(MultiPhotoListBean(maxNum = 10),MultiPhotoListBean(maxNum = 10))),
                    backgroundColor = BackgroundColorChoose.fromColor(StringCrypto.decrypt(""))
                )
            } else {
                PictureAlbumConfig()
            }
        }
    }
}
