package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File

/** Bitmap and file helpers of the make-wallpaper pages, and the app's default preferences (utilcode's SPUtils). */
object BitmapFileHelper {
    val instance get() = this
    val sharedPrefs: SPUtils get() = SPUtils.getInstance()

    fun sharedPreferences() = sharedPrefs
    fun spUtils() = sharedPrefs
    fun getSpUtils() = sharedPrefs
    fun getPreferences() = sharedPrefs

    /** Reads a picture from a file path or a content:// address. */
    fun loadBitmap(context: Context, path: String?): Bitmap? =
        if (path?.startsWith("content://") == true) {
            context.contentResolver.openInputStream(Uri.parse(path))?.use { BitmapFactory.decodeStream(it) }
        } else loadBitmap(path)

    fun loadBitmap(path: String?): Bitmap? = ImageUtils.getBitmap(path)

    /** Reads a picture with its corners rounded by [radius] px. */
    fun decodeBitmap(path: String?, radius: Int): Bitmap? = ImageUtils.toRoundCorner(ImageUtils.getBitmap(path), radius.toFloat())

    /** Writes [bitmap] as a PNG file named [fileName] in [dir]. */
    fun saveBitmap(bitmap: Bitmap, dir: String, fileName: String) =
        ImageUtils.save(bitmap, File(dir, fileName).path, Bitmap.CompressFormat.PNG)

    fun copyFile(from: String?, to: String) = FileUtils.copy(from, to)

    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap = ImageUtils.scale(bitmap, width, height)

    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap = ImageUtils.stackBlur(bitmap, radius)

    /** [foreground] drawn in the middle of a copy of [background]. */
    fun overlay(background: Bitmap, foreground: Bitmap): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(
            foreground, (result.width - foreground.width) / 2f, (result.height - foreground.height) / 2f, null
        )
        return result
    }

    /** Scales the video in [view] so that it fills the view without distortion (centre crop). */
    fun resizeTextureView(view: TextureView, viewWidth: Float, viewHeight: Float, videoWidth: Int, videoHeight: Int) {
        val scale = maxOf(viewWidth / videoWidth, viewHeight / videoHeight)
        val matrix = Matrix()
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2)
        view.setTransform(matrix)
    }
}
