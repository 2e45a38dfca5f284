package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.content.ComponentName
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
