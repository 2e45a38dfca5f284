/*
 * Builds a 1x1 widget with a title, an icon, and a tap that opens the day-recommendation page.
 * onInit reads the title and image address from TimeWidgetRepository.widgetInfo and falls back to
 * a default title and a bundled icon. It then sets the click intent and pushes the views. The icon
 * can arrive later, because loadCopywritingImage fetches it as a bitmap and pushes the views again
 * from the load callback, so one init can update the widget more than once. bindData does nothing.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.WidgetPendingEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.PageIntentFactory
import unnamed.ResourceTransition
import unnamed.StringCrypto
import unnamed.TimeWidgetRepository

// 图标
class IconRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    /**
     * Null or empty text leaves the view showing whatever the layout already holds.
     */
    private fun setTextIfNotEmpty(viewId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(viewId, text)
        }
    }


    override fun getRefreshInterval() = 0
    override fun supportsBlur(): Boolean {
        return true
    }
    override fun onInit() {
        // 设置文本
        val widgetTimeInfo = TimeWidgetRepository.widgetInfo
        if (widgetTimeInfo == null) {
            setTextIfNotEmpty(com.vellalia.kmbz.R.id.tvName, getDefaultTitle(context))
        } else {
            // An empty repository title counts as missing, and the default title is used instead.
            setTextIfNotEmpty(com.vellalia.kmbz.R.id.tvName, if (!TextUtils.isEmpty(widgetTimeInfo.title)) widgetTimeInfo.title else getDefaultTitle(context))
        }
        // 设置图标
        loadCopywritingImage(widgetTimeInfo, { bitmap: Bitmap ->
            remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.imgIcon, bitmap)
        }) {
            remoteViews.setImageViewResource(com.vellalia.kmbz.R.id.imgIcon, R.mipmap.icon_default_icon_widget)
        }
        // The request code is fixed and shared by every icon widget instance. They all resolve to
        // one PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras each time.
        val requestCode = WidgetPendingEnum.ICON_WIDGET_ACTIVITY_DAY_RECOMMEND.code
        val intent = PageIntentFactory.createIntent(context).apply {
            putExtra(StringCrypto.decrypt(""), true)
            putExtra(StringCrypto.decrypt(""), PageTag.DAY_RECOMMEND.id)
        }
        val pendingRefreshIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.llRootView, pendingRefreshIntent)
        // This update is needed even though the image paths push their own. On the no-info and
        // empty-URL paths, that push happens before the click handler is set above.
        updateAppWidget2()
    }
    // 加载文案图片作为图标，失败时回退到默认图标
    private fun loadCopywritingImage(widgetTimeInfo: TimeWidgetsInfo?, em: (Bitmap) -> Unit, tl: () -> Unit) {
        // em receives the loaded bitmap and tl applies the default icon. Every path runs exactly
        // one of them, followed by updateAppWidget2.
        if (widgetTimeInfo == null) {
            tl()
            updateAppWidget2()
            return
        }
        val copywritingImage = widgetTimeInfo.copywritingImage
        if (!TextUtils.isEmpty(copywritingImage)) {
            // The load finishes asynchronously. Its callbacks write into the shared remoteViews
            // and must push again themselves, because onInit's own update may already have gone
            // out.
            ImageLoader3.with(MainApplication.instance).asBitmap().load(copywritingImage).into(object : ImageTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    tl()
                    updateAppWidget2()
                }

                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    em(resource)
                    updateAppWidget2()
                }
            })
        } else {
            tl()
            updateAppWidget2()
        }
    }

    override fun bindData() {
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_icon_widget)
    }

    private fun getDefaultTitle(context: Context): String {
        return StringCrypto.decrypt("")
    }

    override fun getWidgetWidth(): Int {
        return 1
    }

    override fun getWidgetHeight(): Int {
        return 1
    }
}
