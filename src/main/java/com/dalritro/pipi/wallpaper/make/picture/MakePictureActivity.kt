/*
 * Builds a blurred, square preview of a user-chosen picture and applies that picture as a static
 * wallpaper. In initViews the bitmap at parameters.path is loaded and scaled to a square whose
 * side is its longer edge. The square is blurred with strength 20, then passed to
 * BitmapFileHelper.overlay together with the original bitmap, and the result is shown in ivDetail.
 * The remaining overrides supply the wallpaper type, layout and size limit to MakeBaseActivity.
 */
package com.dalritro.pipi.wallpaper.make.picture

import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import unnamed.BitmapFileHelper
import unnamed.StringDecoder

class MakePictureActivity : MakeBaseActivity() {

    override fun initViews() {
        super.initViews()
        val file = BitmapFileHelper.loadBitmap(

            parameters?.path
        )
        // If the file cannot be loaded, the block is skipped and ivDetail keeps whatever the
        // layout gives it.
        file?.let {
            // The longer edge becomes the square side, e.g. 1080x1920 gives width 1920, so the
            // blurred backdrop is 1920x1920.
            val width = if (it.width > it.height) it.width else it.height

            val overlay = BitmapFileHelper.overlay(
                BitmapFileHelper.blur(
                    this,
                    BitmapFileHelper.scale(it, width, width),
                    20
                ),
                it
            )
            val ivDetail = findViewById<ImageView>(R.id.ivDetail)
            ivDetail.setImageBitmap(overlay)
        }

    }

    @Throws(IOException::class)
    override fun uploadWallpaper() {
        // Applies the original file at parameters.path, not the blurred composite shown on screen.
        WallPaperModuleHelper.setWallpaperFromFile(this, parameters?.path)
    }

    override fun getLayoutId(): Int = R.layout.activity_make_picture

    /**
     * 壁纸类型
     */
    override fun getWallpaperType(): Int {
        // Picture wallpapers report 1, while MakeVideoActivity reports 0.
        return 1
    }

    /**
     * 标题
     */
    override fun getPageTitle(): String =

        StringDecoder.decrypt("")
    override fun getSaveDir(): String = StringDecoder.decrypt("")

    override fun getFilePrefix(): String =

        StringDecoder.decrypt("")

    override fun getSourceId(): String =

        StringDecoder.decrypt("")

    override fun getEventName(): String =

        StringDecoder.decrypt("")

    /**
     * 最大大小
     */
    override fun getMaxSize(): Long = 10L * 1024 * 1024


}
