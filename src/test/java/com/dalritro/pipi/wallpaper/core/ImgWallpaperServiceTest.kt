package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringCrypto
import java.io.File

/** J19: a picture set as a live wallpaper opens the system's live-wallpaper chooser on the picture wallpaper service. */
@RunWith(RobolectricTestRunner::class)
class ImgWallpaperServiceTest {
    @Test
    fun opensTheLiveWallpaperChooserOnThePictureService() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        ImgWallpaperService.setAsWallpaper(activity, WallPaperBean())

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImgWallpaperService.REQUEST_CODE, started.requestCode)
        val extras = started.intent.extras!!
        assertEquals(listOf(ComponentName(activity.application, ImgWallpaperService::class.java)),
            extras.keySet().map { extras.get(it) }.filterIsInstance<ComponentName>())
    }

    /** The refresh command reaches the engine while it has no surface to draw on (e.g. a finished preview's): no crash. */
    @Test
    fun refreshWithoutASurfaceLeavesTheServiceRunning() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = File(activity.cacheDir, "set.png")
        picture.outputStream().use { Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
        ImgWallpaperService.setAsWallpaper(activity, WallPaperBean().apply { localPathBean = LocalPathBean(picture.path) })
        val service = Robolectric.buildService(ImgWallpaperService::class.java).create()
        service.get().onCreateEngine() // as the system does for the chooser's preview

        // the refresh the companion sends when the wallpaper is already set
        service.withIntent(Intent(activity, ImgWallpaperService::class.java)
            .putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))).startCommand(0, 1)
    }
}
