/*
 * Binds each WidgetBean to a list row by loading its imageUrl as a bitmap and sizing the row's
 * widgetImageView once the bitmap arrives. Every row gets the same width, two thirds of the
 * screen, and a height that follows the bitmap's own proportions.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ResourceTransition
import unnamed.WidgetBean

class ThemeDownloadWidgetAdapter :
    BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_theme_download_widget_list) {
    /**
     * Computed once, with integer division before the multiply: a 1080 px screen gives 360 * 2 =
     * 720, and 1000 px gives 333 * 2 = 666.
     */
    val imgWidget : Int by lazy { ScreenUtils.getScreenWidth()/3*2 }
    override fun convert(holder: BaseViewHolder, item: WidgetBean) {
        ImageLoader3.with(context)
            .asBitmap()
            .load(item.imageUrl)
            .into(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    holder.itemView.findViewById<ImageView>(R.id.widgetImageView).apply {
                        val scWidth = resource.width
                        val scHeight = resource.height
                        // Keep the bitmap's aspect ratio at the fixed widget width
                        val imgHeight = imgWidget * scHeight / scWidth
                        this.apply {
                            layoutParams.let {
                                it.height = imgHeight
                                it.width = imgWidget
                                // Assigning layoutParams back makes the view request a new layout
                                // with the new size.
                                layoutParams = it
                            }
                            setImageBitmap(resource)
                        }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }
}
