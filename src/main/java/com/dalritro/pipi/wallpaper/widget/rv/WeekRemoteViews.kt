/*
 * Builds a weekday widget from WeekInfoProvider's current TimeWidgetsInfo. It sets the day, date
 * and copywriting text, then loads a cover image or falls back to a bundled one. The whole root is
 * one tap target that opens the day-recommendation page. As in the quick-entry widget,
 * updateAppWidget2 runs after the image outcome as well as at the end of onInit, so a late image
 * result gets its own update call.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.PageIntentFactory
import unnamed.ResourceTransition
import unnamed.StringCrypto
import unnamed.WeekInfoProvider

class WeekRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_week_widget
        )
    }

    override fun onInit() {
        val data = WeekInfoProvider.getCurrentInfo()
        // When the provider returns null, all three text views keep their layout text.
        if (data != null) {
            setTextIfNotEmpty(R.id.tvWeekDay, data.week)
            setTextIfNotEmpty(R.id.tvWeekDayEn, data.ymd)
            setTextIfNotEmpty(com.vellalia.kmbz.R.id.tvDes, data.copywritingContent)
        }

        // This is called even when data is null; loadCopywritingImage then shows the default
        // cover.
        loadCopywritingImage(data, { bitmap ->
            remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.imgCover, bitmap)
        }, {
            remoteViews.setImageViewResource(com.vellalia.kmbz.R.id.imgCover, R.mipmap.img_default_week_widget)
        })

        // 设置点击打开日推壁纸
        remoteViews.setOnClickPendingIntent(
            com.vellalia.kmbz.R.id.rootView,
            PendingIntent.getActivity(
                context,
                widgetBean.appWidgetId + 4000,
                PageIntentFactory.newIntent(context).apply {
                    // The request code is appWidgetId plus 4000, so widget 5 uses 4005. The intent
                    // carries a boolean flag and the id of PageTag.DAY_RECOMMEND, which together
                    // pick the page to open.
                    putExtra(StringCrypto.decrypt(""), true)
                    putExtra(StringCrypto.decrypt(""), PageTag.DAY_RECOMMEND.id)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        updateAppWidget2()
    }

    /**
     * Shows the cover from data.copywritingImage through one of the two callbacks and then calls
     * updateAppWidget2. Null data, an empty URL and a failed load all end on onFailed.
     */
    private fun loadCopywritingImage(
        data: TimeWidgetsInfo?,
        onSuccess: (Bitmap) -> Unit,
        onFailed: () -> Unit
    ) {
        // Checking null here lets onInit pass its possibly-null data straight through.
        if (data == null) {
            onFailed()
            updateAppWidget2()
            return
        }
        val imgUrl = data.copywritingImage
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader3.with(MainApplication.getInstance())
                .asBitmap()
                .load(imgUrl)
                .into(object : ImageTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onFailed()
                        updateAppWidget2()
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: ResourceTransition<in Bitmap>?
                    ) {
                        onSuccess(resource)
                        updateAppWidget2()
                    }
                })
        } else {
            onFailed()
            updateAppWidget2()
        }
    }

    /**
     * Writes text only when it is non-null and non-empty, so missing fields never blank out the
     * layout's existing text.
     */
    private fun setTextIfNotEmpty(viewId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(viewId, text)
        }
    }

    override fun bindData() {
    }

    override fun supportsBlur(): Boolean {
        return true
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 0
    }

    override fun getRefreshInterval(): Int {
        return 2
    }
}
