package com.dalritro.pipi.wallpaper.make

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticMakeAdapter
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ItemStore
import unnamed.MediaPicker
import unnamed.MediaTypes

/** J21: "make your own wallpaper" -> picture: the picture the user picks in the media picker opens the picture maker. */
@RunWith(RobolectricTestRunner::class)
class MakePictureTest {

    /** A picture in the gallery, as the media picker hands it back. */
    private fun pickedPicture(): LocalMedia {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply {
            id = 7
            path = file.absolutePath
            realPath = file.absolutePath
            mimeType = "image/png"
            size = file.length()
        }
    }

    @Test
    fun pickedPictureOpensThePictureMaker() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java,
            Intent(app, MakeSelectorActivity::class.java)).setup().get()
        // the media picker (an outside library's screens) answers with the picked picture for the picture maker
        selector.ResultCallback().call(MediaPicker.MediaSelection(MediaTypes.imageType(), MakePictureActivity::class.java,
            arrayListOf(pickedPicture())))

        val next = shadowOf(selector).nextStartedActivity
        assertEquals(MakePictureActivity::class.java.name, next.component?.className)
        val maker = Robolectric.buildActivity(MakePictureActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the maker shows the picked picture (over its blurred copy) and waits for "set"; it makes nothing on opening
        assertNotNull(maker.findViewById<ImageView>(R.id.ivDetail).drawable)
        assertEquals(View.VISIBLE, maker.findViewById<View>(R.id.tvSetWallpaper).visibility)
        assertEquals(View.GONE, maker.findViewById<View>(R.id.loadingView).visibility)
        // "set" is not followed: once the wallpaper is set, its result dialog (MakeWallpaperSetUpDialog) puts a span past
        // the end of its text, made only of hidden strings (blank), and throws (README)
    }

    /** The detail list of one's made pictures: a row shown again for another picture before its first one arrives. */
    @Test
    fun reusedRowKeepsThePictureItNowShows() =
        DetailTestSupport.assertReusedRowKeepsItsPicture { Detail4StaticMakeAdapter(it, null, ItemStore()) }
}
