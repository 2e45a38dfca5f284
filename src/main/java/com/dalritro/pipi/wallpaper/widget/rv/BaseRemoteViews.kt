/*
 * Base class for app-widget content that is held in one RemoteViews object. Subclasses supply the
 * layout, size, refresh interval, onInit and bindData. refreshAll runs onInit, then bindData, then
 * updateAppWidget2, while refreshContent skips onInit. The image helpers load bitmaps
 * asynchronously and check each one against a screen-based memory limit. Accepted bitmaps are set
 * into the same remoteViews, and the widget is pushed again.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ResourceTransition
import unnamed.StringCrypto

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    /**
     * These are the seconds in each time unit; for example, daySeconds is 86400.
     */
    companion object {
        var unitSeconds = 1
        var minuteSeconds = 60
        var hourSeconds = 3600
        var daySeconds = 24 * 3600

        fun defaultRefreshInterval() = REFRESH_TYPE_PER_MINUTE
    }

    open fun supportsBlur(): Boolean {
        return false
    }

    /**
     * createRemoteViews builds this on first access and it is reused afterwards, so every setter
     * and every push work on the same instance.
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    abstract fun getWidgetHeight(): Int

    abstract fun getWidgetWidth(): Int

    abstract fun createRemoteViews(): RemoteViews

    abstract fun getRefreshInterval(): Int

    /**
     * Only refreshAll runs this, and it runs before bindData.
     */
    abstract fun onInit()

    abstract fun bindData()

    /**
     * 位图占用内存小于屏幕 1.5 倍 ARGB 内存的 1/divisor 时返回 true
     */
    private fun checkBitmapMemory(bitmap: Bitmap, divisor: Int): Boolean {
        // The limit is 1.5 times a full-screen ARGB_8888 buffer at 4 bytes per pixel. On a
        // 1080x2400 screen that is 15,552,000 bytes, so with divisor 2 a bitmap must stay under
        // 7,776,000 bytes.
        val screenMem = 1.5 * ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4
        // allocationByteCount counts the whole buffer, which can be larger than the pixel data of
        // a reused bitmap.
        val bitmapByte = bitmap.allocationByteCount
        val maxByte = screenMem / divisor
        val isOk = bitmapByte < maxByte
        Tag.log(
            StringCrypto.decrypt("") + screenMem + StringCrypto.decrypt("") + bitmapByte +
                StringCrypto.decrypt("") + maxByte + StringCrypto.decrypt("") + isOk
        )
        return isOk
    }

    /**
     * 按给定尺寸测量、布局并将 View 绘制成位图
     */
    fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the given size whatever the view's layout params ask for, so the
        // layout bounds match the bitmap created below.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun refreshContent() {
        bindData()
        updateAppWidget2()
    }

    fun refreshAll() {
        onInit()
        bindData()
        updateAppWidget2()
    }

    /**
     * Both of these aliases pass divisor 1, so they accept bitmaps up to the full limit.
     */
    fun setCoverImageUrl(url: String?, viewId: Int) = loadImageIntoView(url, viewId)

    fun loadCover(url: String?, viewId: Int) = loadImageIntoView(url, viewId)

    fun loadImageIntoView(url: String?, viewId: Int, divisor: Int = 1) {
        // A null URL leaves the current image unchanged, and any exception while starting the load
        // is ignored.
        if (url == null) return
        try {
            ImageLoader3.with(MainApplication.getInstance()).asBitmap()
                .load(url).into(object : ImageTarget<Bitmap>() {
                override fun onLoadCleared(drawable: Drawable?) {
                }

                // Each accepted bitmap triggers its own full widget update, and an oversized
                // bitmap is dropped without notice.
                override fun onResourceReady(bitmap: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    if (checkBitmapMemory(bitmap, divisor)) {
                        remoteViews.setImageViewBitmap(viewId, bitmap)
                        updateAppWidget2()
                    }
                }
            })
        } catch (_: Exception) {
        }
    }

    /**
     * 安全的图片加载方法，支持失败回调
     */
    fun loadImageIntoViewWithFallback(
        url: String?, 
        viewId: Int, 
        divisor: Int = 1,
        onFallback: () -> Unit
    ) {
        // onFallback runs for a null URL, an oversized bitmap, a failed load or a thrown
        // exception.
        try {
            if (url == null) {
                onFallback()
                return
            }
            val target = ImageLoader3.with(MainApplication.getInstance()).asBitmap()
                .load(url).into(object : ImageTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {}

                    override fun onResourceReady(bitmap: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                        if (checkBitmapMemory(bitmap, divisor)) {
                            remoteViews.setImageViewBitmap(viewId, bitmap)
                            updateAppWidget2()
                        } else {
                            onFallback()
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onFallback()
                    }
                })
            if (target == null) {
                onFallback()
            }
        } catch (e: Exception) {
            onFallback()
        }
    }

    /**
     * This accepts the forms Color.parseColor understands, such as #RRGGBB or #AARRGGBB. An empty,
     * null or unparsable value leaves the text color unchanged.
     */
    fun setTextColorFromHex(viewId: Int, colorValue: String?) {
        try {
            if (!TextUtils.isEmpty(colorValue)) {
                val color = Color.parseColor(colorValue)
                remoteViews.setTextColor(viewId, color)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The request code is appWidgetId + 1000, so widget 5 uses 1005. Every intent made for one
     * widget resolves to the same PendingIntent, and FLAG_UPDATE_CURRENT makes it carry the extras
     * from the latest call.
     */
    fun createPendingIntent(widgetType: Int, position: Int): PendingIntent {
        val intent = Intent(this.context, MyWidgetAct::class.java).apply {
            this.putExtra(StringCrypto.decrypt(""), this@BaseRemoteViews.widgetBean.appWidgetId)
            this.putExtra(StringCrypto.decrypt(""), widgetType)
            this.putExtra(StringCrypto.decrypt(""), position)
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return PendingIntent.getActivity(
            this.context,
            this.widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * This pushes the whole remoteViews to the widget with this id, replacing its previous views.
     */
    fun updateAppWidget2() {
        Tag.log(StringCrypto.decrypt("") + widgetBean.appWidgetId)
        AppWidgetManager.getInstance(this.context)
            .updateAppWidget(widgetBean.appWidgetId, this.remoteViews)
    }
}
