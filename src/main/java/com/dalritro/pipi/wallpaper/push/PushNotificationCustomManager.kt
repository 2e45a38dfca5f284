/*
 * Builds a custom-layout notification from a pushed JSON string and routes a tap on it to the
 * requested page. showPushNotification parses the data into a NotificationCustomBean, puts its
 * text into a RemoteViews, sets the background, then loads the first image. It posts the
 * notification only from that image callback. The raw JSON rides in the tap PendingIntent to
 * MyLauncherActivity. isFromPush reports the flag that marks such intents, and openTargetPage
 * parses the same JSON again to pick the page. requestCode is mutable state shared by every post.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ImageRequestOptions
import unnamed.ImageTarget
import unnamed.PageIntentFactory
import unnamed.PushMessageHandler
import unnamed.ResourceTransition
import unnamed.StringCrypto

/**
 * Description:自定义极光推送
 */
object PushNotificationCustomManager {
    //标记Intent来自推送的参数
    @JvmField
    val EXTRA_FROM_PUSH: String = StringCrypto.decrypt("")
    /**
     * Request code for the next tap PendingIntent; it advances before each use and stays within 2
     * to 10001.
     */
    private var requestCode = 1

    /**
     * Attaches a tap action that starts MyLauncherActivity with the push flag and the raw JSON as
     * extras, so the launcher side can recover the payload.
     */
    private fun addContentIntent(builder: NotificationCompat.Builder, data: String) {
        var appConfig = AppConfig
        val intent = Intent()
        //传递一个参数给MyLauncherActivity用来区分推送点击
        intent.putExtra(EXTRA_FROM_PUSH, true)
        intent.putExtra(StringCrypto.decrypt(""), data)
        intent.setClass(appConfig.context(), MyLauncherActivity::class.java)

        // Wraps before incrementing: the first call uses 2, and after 10001 the check resets to 1
        // and the increment yields 2 again.
        if (requestCode > 10000) {
            requestCode = 1
        }
        // A new code for each post matters because PendingIntents that differ only in extras count
        // as the same one, so FLAG_UPDATE_CURRENT would otherwise overwrite an earlier
        // notification's JSON.
        requestCode++
        val contentIntent = PendingIntent
            .getActivity(
                appConfig.context(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        builder.setContentIntent(contentIntent)
    }

    /**
     * True only for intents carrying the flag set in addContentIntent or openTargetPage; a missing
     * extra reads as false.
     */
    fun isFromPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_FROM_PUSH, false)
    }

    //data转成自己想要的bean
    @SuppressLint("RemoteViewLayout")
    fun showPushNotification(context: Context, data: String) {
        val bean = GsonUtils.fromJson(data, NotificationCustomBean::class.java)
        //获取自定义布局
        val views = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        //根据服务器下发，展现内容
        views.setTextViewText(R.id.copywritingContent, bean.copywritingContent)
        // setBackground
        setBackground(bean, views) {
            // Only the first image is used, and the notification is posted from this callback
            // alone, so an empty imageArrList means nothing is shown.
            if (bean.imageArrList.size > 0) {
                loadImage(
                    R.id.copywritingImage,
                    bean.imageArrList[0],
                    views
                ) {
                    showNotification(views,data)
                }
            }

        }
    }

    private fun setBackground(
        bean: NotificationCustomBean,
        views: RemoteViews,
        setFinish: () -> Unit
    ) {
        // A non-empty backgroundColor wins over backgroundImage and must be in a form
        // Color.parseColor accepts, such as "#RRGGBB". If both are empty, setFinish never runs and
        // no notification appears.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            views.setInt(R.id.pusRooView,StringCrypto.decrypt(""), Color.parseColor(bean.backgroundColor))
            setFinish.invoke()
        }
        else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            loadImage(
                R.id.layoutBackground,
                bean.backgroundImage,
                views
            ) {
                setFinish.invoke()
            }
        }
    }

    // 跳转到目标页面
    fun openTargetPage(activity: Activity, intent: Intent) {
        // The extra holds the JSON put there by addContentIntent; a parse exception leaves bean
        // null, which falls back to the main page with no extras.
        val data = intent.getStringExtra(StringCrypto.decrypt(""))
        // 解析数据
        val bean: NotificationCustomBean? = try {
            GsonUtils.fromJson(data, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val targetPage = bean?.targetPage_2 ?: PageTag.MAIN
        val extras = bean?.extra ?: ""

        // 这里还需要判断下 主页面是否启动
        if (targetPage == PageTag.MAIN) {
            // If MainActivity.isStarted() is true, PushMessageHandler refreshes the main
            // activities before the target intent is started.
            val isMainActivityOnTop = MainActivity.isStarted()
            // 刷新展示
            if (isMainActivityOnTop) {
                PushMessageHandler.refreshMainActivities()
            }
        }

        val targetIntent = PageIntentFactory.createIntent(activity,targetPage.id)
        // 这里标记一下 需要返回到主页
        targetIntent.putExtra(EXTRA_FROM_PUSH,true)
        targetIntent.putExtra(StringCrypto.decrypt(""),true)
        // Assigning flags replaces any flags that PageIntentFactory set instead of adding to them.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (extras.isNotEmpty()){
            targetIntent.putExtra(StringCrypto.decrypt(""),extras)
        }
        activity.startActivity(targetIntent)
    }

    private fun showNotification(views: RemoteViews, data: String) {
        val appConfig = AppConfig
        // Uses the application context from AppConfig, not the context passed to
        // showPushNotification.
        val manager = appConfig.appContext.getSystemService(StringCrypto.decrypt("")) as NotificationManager
        val builder = NotificationCompat.Builder(appConfig.appContext)
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(StringCrypto.decrypt(""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(StringCrypto.decrypt(""))
        // 适配 Android 8.0 及以上设备 NotificationChannels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a channel; creating one again with an existing id does
            // not change its importance, so later posts keep the first settings.
            val channelId = CHANNEL_ID
            val channelName = StringCrypto.decrypt("")
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(channelId, channelName, importance)
            manager.createNotificationChannel(channel)
            builder.setChannelId(channelId)
        }


        //通过builder.setContent(views)设置自定义通知栏样式
        builder.setContent(views)
        // The same RemoteViews serves both the collapsed and the expanded layout.
        builder.setCustomBigContentView(views)
        // 设置点击跳转
        addContentIntent(builder,data)

        // The fixed id 101 means each new push replaces the notification still showing from the
        // previous one.
        manager.notify(101, builder.build())
        // 消息信息上报
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt("")
            )
        )
    }

    // 加载图片
    private fun loadImage(
        viewId: Int,
        imageUrl: String,
        views: RemoteViews,
        loadComplete: () -> Unit
    ) {

        // Loads through the application instance with corners rounded by 20dp. loadComplete runs
        // only in onResourceReady, so a failed load never reaches it. Background and content
        // images are loaded one after the other into the same RemoteViews.
        ImageLoader3.with(MainApplication.getInstance())
            .asBitmap()
            .load(imageUrl)
            .apply(ImageRequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(20F))))
            .into(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    views.setImageViewBitmap(viewId, bitmap)
                    loadComplete()
                }

                override fun onLoadCleared(drawable: Drawable?) {
                }
            })

    }

    private val CHANNEL_ID: String = StringCrypto.decrypt("")
}
