/*
 * Builds and maintains one ongoing custom-layout notification that shows four wallpaper previews,
 * a sound toggle and a background, and re-arms a half-hour alarm. Construction sets up the builder
 * and views and schedules the alarm. updateData then supplies the list and background,
 * loadPreviews rebinds the views and loads four images, and showNotification posts the result
 * under id 201. Taps and the alarm reach OperateNotificationBroadcast as PendingIntents that
 * differ by request code (98 to 101) and carry a PendingIntentEnum id. Images load asynchronously,
 * so a bitmap appears only when a showNotification call runs after it arrives.
 */
package unnamed

import android.app.AlarmManager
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

import com.blankj.utilcode.util.RomUtils
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

import java.util.ArrayList

class WallpaperNotifier(val context: Context) {

    /**
     * The same id is used to create the channel and to attach it to the builder on Android O and
     * later.
     */
    private val channelId = StringCrypto.decrypt("")

    private var builder: NotificationCompat.Builder? = null

    private var remoteViews: RemoteViews? = null

    private val wallpapers = ArrayList<WallpaperItem>()


    /**
     * Index of the next wallpaper to preview. It wraps to 0 once it passes the end of the list.
     */
    private var currentIndex = 0

    /**
     * Returns null only when the list is empty. With 6 items, the first loadPreviews takes indexes
     * 0 to 3. The next takes 4 and 5, then the index reaches 6 and wraps, giving 0 and 1. With 2
     * items, one loadPreviews shows 0, 1, 0, 1.
     */
    private fun nextWallpaper(): WallpaperItem? {
        if (isListEmpty()) return null

        if (currentIndex >= wallpapers.size) {
            currentIndex = 0
        }

        return wallpapers[currentIndex++]
    }

    /**
     * Only stores the data and restarts the rotation. Nothing is redrawn or posted until
     * loadPreviews and showNotification run.
     */
    fun updateData(
        list: ArrayList<WallpaperItem>,
        imageUrl: String,
        color: String
    ) {
        backgroundImageUrl = imageUrl
        backgroundColor = color

        wallpapers.clear()
        wallpapers.addAll(list)

        currentIndex = 0
    }

    private var backgroundImageUrl: String = ""

    private var backgroundColor: String = ""

    /**
     * This block must stay below the background fields, because initializers run in textual order.
     * buildNotification reads those fields through bindRemoteViews.
     */
    init {
        buildNotification()
    }

    /**
     * The distinct request code keeps this PendingIntent separate from the other broadcasts to the
     * same receiver class.
     */
    private fun createSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringCrypto.decrypt("")
        intent.putExtra(
            StringCrypto.decrypt(""), PendingIntentEnum.SwitchPreview.id
        )
        intent.setClass(AppConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.context,
            101,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createLayoutBackgroundIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringCrypto.decrypt("")
        intent.putExtra(
            StringCrypto.decrypt(""),
            PendingIntentEnum.LayoutBackground.id
        )
        intent.setClass(AppConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.context,
            98,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Creates a fresh RemoteViews on every call, which drops any bitmaps set earlier, and then
     * re-applies the sound icon, the preview tap and the background. A non-empty color takes
     * precedence over the image URL. If both are empty, the background is left as the layout
     * defines it.
     */
    private fun bindRemoteViews() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        builder?.setContent(remoteViews)
        if (RomUtils.isVivo()) {
            builder?.setCustomBigContentView(remoteViews)
        }
        // The sound icon shows muted whenever the setting is not enabled.
        updateSoundIcon(!WallPaperModuleHelper.isSettingEnabled())

        remoteViews?.setOnClickPendingIntent(
            R.id.switchPreview, createSwitchPreviewIntent()
        )

        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        if (!TextUtils.isEmpty(backgroundColor)) {
            remoteViews?.setInt(
                R.id.layoutBackground,
                StringCrypto.decrypt(""),
                Color.parseColor(backgroundColor)
            )
        } else if (!TextUtils.isEmpty(backgroundImageUrl)) {
            loadImageIntoView(R.id.layoutBackground, backgroundImageUrl)
        }
    }

    /**
     * Configures an ongoing, non-auto-cancelling notification whose body tap sends the
     * LayoutBackground broadcast. It binds the views and arms the alarm, but posts nothing itself.
     */
    private fun buildNotification() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        builder = NotificationCompat.Builder(context)

        builder?.setSmallIcon(R.mipmap.gkmb)

        builder?.setAutoCancel(false)
        builder?.setPriority(NotificationCompat.PRIORITY_MAX)
        builder?.setCategory(StringCrypto.decrypt(""))
        builder?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder?.setDefaults(NotificationCompat.DEFAULT_VIBRATE)

        builder?.setCategory(StringCrypto.decrypt(""))
        builder?.setOngoing(true)
        builder?.setContentIntent(createLayoutBackgroundIntent())
        bindRemoteViews()
        scheduleAlarm()
        Tag.logMessage(StringCrypto.decrypt(""))
    }

    /**
     * Returns without effect on an empty list. Otherwise it consumes four items from the rotation.
     * With reschedule true, each bitmap that arrives reposts the notification, up to four times.
     * With false, the images wait for a later showNotification.
     */
    fun loadPreviews(reschedule: Boolean = false) {
        if (wallpapers.isEmpty()) return
        Tag.logMessage(StringCrypto.decrypt(""))
        bindRemoteViews()
        loadImageIntoView(
            R.id.wallpapersPreview1,
            nextWallpaper()?.imgUrl ?: "",
            reschedule
        )
        loadImageIntoView(
            R.id.wallpapersPreview2,
            nextWallpaper()?.imgUrl ?: "", reschedule
        )
        loadImageIntoView(
            R.id.wallpapersPreview3,
            nextWallpaper()?.imgUrl ?: "", reschedule
        )
        loadImageIntoView(
            R.id.wallpapersPreview4,
            nextWallpaper()?.imgUrl ?: "", reschedule
        )
    }

    /**
     * Picks the icon from isMute and attaches a sound broadcast that carries isMute as an extra.
     * needRefreshNotify posts the change at once.
     */
    fun updateSoundIcon(isMute: Boolean, needRefreshNotify: Boolean = false) {
        if (isMute) {
            remoteViews?.setImageViewResource(
                R.id.wallpaperSoundIcon, R.mipmap.kuqe
            )
        } else {
            remoteViews?.setImageViewResource(
                R.id.wallpaperSoundIcon, R.mipmap.kuhi
            )
        }
        remoteViews?.setOnClickPendingIntent(
            R.id.wallpaperSound, createSoundIntent(isMute)
        )
        if (needRefreshNotify) {
            showNotification()
        }
    }

    /**
     * The callback writes into whichever RemoteViews is current when the bitmap arrives. If
     * bindRemoteViews ran in the meantime, the bitmap lands in the new views. The background load
     * from bindRemoteViews passes no reschedule, so it waits for the next post.
     */
    private fun loadImageIntoView(viewId: Int, url: String, reschedule: Boolean = false) {
        Tag.logMessage(StringCrypto.decrypt(""))
        ImageLoader3.with(context).asBitmap().load(url)
            .into(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    Tag.logMessage(StringCrypto.decrypt(""))
                    remoteViews?.setImageViewBitmap(viewId, resource)
                    if (reschedule) {
                        showNotification()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Because of FLAG_UPDATE_CURRENT, the latest isMute extra replaces the earlier one on the
     * existing request-code-100 PendingIntent.
     */
    private fun createSoundIntent(isSoundOff: Boolean): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringCrypto.decrypt("")
        intent.putExtra(
            StringCrypto.decrypt(""), PendingIntentEnum.Sound.id
        )
        intent.putExtra(
            StringCrypto.decrypt(""), isSoundOff
        )
        intent.setClass(AppConfig.context, OperateNotificationBroadcast::class.java)

        return PendingIntent.getBroadcast(
            AppConfig.context,
            100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Request code 99 is the alarm's PendingIntent. scheduleAlarm rebuilds the same one, so it can
     * cancel the earlier one.
     */
    private fun createTimeSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringCrypto.decrypt("")
        intent.putExtra(
            StringCrypto.decrypt(""), PendingIntentEnum.TimeSwitchPreview.id
        )
        intent.setClass(AppConfig.context, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.context,
            99,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm 30 minutes from now. Cancelling first means repeated calls
     * leave only one pending alarm. Each firing needs another call to continue the cycle.
     */
    fun scheduleAlarm() {
        val next = System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR
        val alarmManager = AppConfig.application.getSystemService(StringCrypto.decrypt("")) as AlarmManager
        val pendingIntent = createTimeSwitchPreviewIntent()
        alarmManager.cancel(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            //该方法用于在Doze模式下唤醒系统。
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        }
    }

    fun showNotification() {
        // On O and later, the channel is registered before every post, because the builder's
        // channel id must refer to an existing channel. Re-creating a channel with the same id
        // does not add a second one.
        val notificationManager = context.getSystemService(StringCrypto.decrypt("")) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //需要在创建通知之前操作
            val channel = NotificationChannel(
                channelId,
                StringCrypto.decrypt(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            builder?.setChannelId(channelId)
        }
        // The fixed id 201 makes each post replace the previous notification instead of adding
        // another.
        notificationManager.notify(201, builder?.build())
        Tag.logMessage(StringCrypto.decrypt(""))
    }

    fun isListEmpty() = wallpapers.isEmpty()
}
