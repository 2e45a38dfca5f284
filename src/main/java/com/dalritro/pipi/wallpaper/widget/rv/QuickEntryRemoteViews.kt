/*
 * Builds a 4-by-2 home-screen widget with six tappable areas and two wallpaper thumbnails. onInit
 * builds the layout once and binds all its content. It gives each area its own PendingIntent
 * broadcast to this package, tagged with an AppQuickEntryWidget event code. It then fills the
 * content count from QuickEntryProvider and starts loading the first two wallpapers.
 * loadWallpaperImage calls either the success or the fallback callback and then updateAppWidget2,
 * so each image result, including a delayed one, is followed by its own update call. bindData does
 * nothing here.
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
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import java.util.ArrayList
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.QuickEntryProvider
import unnamed.ResourceTransition
import unnamed.StringCrypto
import unnamed.WallpaperItem

class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_quick_entry_widget
        )
    }

    /**
     * Each area's request code is appWidgetId plus a fixed offset from 1000 to 1005, so widget 7
     * uses 1007 through 1012. Different request codes keep the six PendingIntents apart. Without
     * that, FLAG_UPDATE_CURRENT would let one matching intent overwrite another's extras, and
     * every area would send the same event.
     */
    override fun onInit() {
        // 通过 requestCode 区分点击区域
        remoteViews.setOnClickPendingIntent(
            R.id.llSubject,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1000, // 主题列表
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    // The event code extra is the only thing that tells the four plain navigation
                    // taps apart, because their actions and packages are identical.
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_SUBJECT.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        remoteViews.setOnClickPendingIntent(
            R.id.llHistory,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1001, // 历史记录
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_RECORDING.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        remoteViews.setOnClickPendingIntent(
            R.id.llSearch,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1002, // 搜索
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_SEARCH.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        remoteViews.setOnClickPendingIntent(
            R.id.llCol,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1003, // 收藏
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_COLLECTION.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        remoteViews.setOnClickPendingIntent(
            com.vellalia.kmbz.R.id.tvChange,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1004, // 换一批
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_CHANGE.code)
                    // Unlike the four intents above, the change and image-area intents also carry
                    // the widget id as a second extra.
                    putExtra(StringCrypto.decrypt(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        remoteViews.setOnClickPendingIntent(
            R.id.imgLinearLayout,
            PendingIntent.getBroadcast(
                context,
                widgetBean.appWidgetId + 1005, // 整个图片区域
                Intent(StringCrypto.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(StringCrypto.decrypt(""), AppQuickEntryWidget.EventType.CLICK_IMG_LAYOUT.code)
                    putExtra(StringCrypto.decrypt(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // 从 Provider 获取数据设置到 UI
        val count = QuickEntryProvider.getContentCount()
        // When the count is zero or negative the text view keeps whatever the layout gives it. A
        // count of 12 shows "12" followed by the decrypted suffix.
        if (count > 0) {
            remoteViews.setTextViewText(com.vellalia.kmbz.R.id.tvContent, count.toString() + StringCrypto.decrypt(""))
        }

        val wallpapers = QuickEntryProvider.getWallpapers()
        // Slot 0 goes to the first image view and slot 1 to the second, and each slot has its own
        // bundled default. A list with one item fills the first slot from the network and shows
        // default image 2 in the second.
        loadWallpaperImage(wallpapers, 0, { bitmap ->
            remoteViews.setImageViewBitmap(R.id.imgWallpaper1, bitmap)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper1, R.mipmap.img_default_quick_entry_widget_1)
        })

        loadWallpaperImage(wallpapers, 1, { bitmap ->
            remoteViews.setImageViewBitmap(R.id.imgWallpaper2, bitmap)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper2, R.mipmap.img_default_quick_entry_widget_2)
        })

        updateAppWidget2()
    }

    /**
     * Loads the wallpaper at the given index as a Bitmap and reports through exactly one of the
     * two callbacks. Each path then calls updateAppWidget2, so the widget is refreshed however the
     * load ends.
     */
    private fun loadWallpaperImage(
        wallpapers: ArrayList<WallpaperItem>,
        index: Int,
        onSuccess: (Bitmap) -> Unit,
        onFailed: () -> Unit
    ) {
        // An index past the end of the list, including any index on an empty list, falls back at
        // once without a network request.
        if (index >= wallpapers.size) {
            onFailed()
            updateAppWidget2()
            return
        }
        val imgUrl = wallpapers[index].imgUrl
        // A null or empty URL is treated the same as a failed load.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The load runs through ImageLoader3 with callbacks, so onSuccess or onFailed may fire
            // after onInit has already returned. That is why each callback triggers its own
            // update.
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
     * Left empty because onInit already binds everything, both the click handlers and the content.
     */
    override fun bindData() {
    }

    override fun supportsBlur(): Boolean {
        return true
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 2
    }

    override fun getRefreshInterval(): Int {
        return 2
    }
}
