/*
 * Builds a 4x2 widget that shows three images, the current date, time and weekday, and a tap
 * target that opens the launcher activity. onInit fills each image slot from the widget's custom
 * data, or uses a bundled picture for that slot when there is none. It then sets the click intent
 * and pushes the views with updateAppWidget2. bindData rereads CalendarInfo and rewrites the three
 * text fields.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.AppConfig
import unnamed.CalendarInfo
import unnamed.StringCrypto

// 动态壁纸
class DynamicWallpaperRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getRefreshInterval() = REFRESH_TYPE_PER_MINUTE
    override fun onInit() {
        Tag.logMessage(StringCrypto.decrypt("") + widgetBean.appWidgetId + StringCrypto.decrypt("")
            + widgetBean.customBean)

        // Set as soon as customBean is non-null, even with an empty list; only a null customBean
        // reaches the all-defaults branch below.
        var canBigImage = false
        val customBean = widgetBean.customBean
        if (customBean != null) {
            val imageArrList = customBean.imageArrList

            // A slot loads only if the list reaches its index: with two images, img1 and img2 load
            // and img3 gets its default.
            if (imageArrList.size > 0) {
                loadImageIntoViewWithFallback(imageArrList[0], R.id.img1, 3, ::setImage1Default)
            } else {
                setImage1Default()
            }

            if (imageArrList.size > 1) {
                loadImageIntoViewWithFallback(imageArrList[1], R.id.img2, 3, ::setImage2Default)
            } else {
                setImage2Default()
            }

            if (imageArrList.size > 2) {
                loadImageIntoViewWithFallback(imageArrList[2], R.id.img3, 3, ::setImage3Default)
            } else {
                setImage3Default()
            }
            canBigImage = true
        }

        if (!canBigImage) {
            setImage1Default()
            setImage2Default()
            setImage3Default()
        }
        val intent = Intent()
        intent.putExtra(StringCrypto.decrypt(""), true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The whole custom data is serialized to JSON and sent as an extra with the tap.
        intent.putExtra(StringCrypto.decrypt(""), GsonUtils.toJson(widgetBean.customBean))
        intent.setClass(AppConfig.context, MyLauncherActivity::class.java)
        // The request code is the widget id plus 1000; for example, id 7 gives 1007. Each widget
        // instance therefore keeps its own PendingIntent, and FLAG_UPDATE_CURRENT replaces only
        // that one's extras.
        val pendingIntent = PendingIntent.getActivity(
            AppConfig.context, widgetBean.appWidgetId + 1000,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.imgSet, pendingIntent)
        updateAppWidget2()
    }

    private fun setImage1Default() {
        remoteViews.setImageViewResource(R.id.img1, R.mipmap.img_widget_dynamic_wallpaper_1)
    }

    private fun setImage2Default() {
        remoteViews.setImageViewResource(R.id.img2, R.mipmap.img_widget_dynamic_wallpaper_2)
    }

    private fun setImage3Default() {
        remoteViews.setImageViewResource(R.id.img3, R.mipmap.img_widget_dynamic_wallpaper_3)
    }

    override fun bindData() {
        // Refresh before reading, so the text matches this bind and not an earlier one.
        CalendarInfo.refresh()
        // The date is shown as year/month/day and the time as hour:minute, using the values
        // exactly as CalendarInfo holds them.
        remoteViews.setTextViewText(R.id.ymd, "${CalendarInfo.year}/${CalendarInfo.month}/${CalendarInfo.day}")
        remoteViews.setTextViewText(R.id.hms, "${CalendarInfo.hour}:${CalendarInfo.minute}")
        remoteViews.setTextViewText(R.id.week, CalendarInfo.week)
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_dynamic_wallpaper)
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 2
    }
}
