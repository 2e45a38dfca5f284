/*
 * Copies wallpapers into the device's shared media collections and checks whether media is already
 * there. Entry points either open an existing local file or start a DownloadManager task whose
 * listener later reopens it; the bytes are then copied on the utilcode IO pool into a MediaStore
 * row made by insertImage or insertVideo. The object keeps no state, and SaveCallback is how
 * results reach the caller, with save results arriving on a pool thread.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

object MediaSaver2 {
    interface SaveCallback {
        fun onComplete()
        fun onError()
        fun onProgress(current: Int, total: Int)
    }

    /**
     * mediaType 0 searches videos, 1 searches images, and any other value returns false without a
     * query.
     */
    fun isMediaSaved(context: Context, mediaPath: String, mediaType: Int): Boolean {
        return when (mediaType) {
            0 -> {
                videoExists(context, mediaPath)
            }
            1 -> {
                imageExists(context, mediaPath)
            }
            else -> false
        }
    }

    /**
     * Walks every row of the external video collection and stops at the first whose decoded-column
     * value satisfies name.containsText; a null cursor hits !! and, like any query failure, is
     * caught so the result stays false.
     */
    private fun videoExists(context: Context, name: String): Boolean {
        var flag = false
        try {
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )!!
            val indexName = cursor.getColumnIndex(StringDecoder.decode(""))
            while (cursor.moveToNext()) {
                val videoName = cursor.getString(indexName)
                if (name.containsText(videoName)) {
                    flag = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    private fun imageExists(context: Context, name: String): Boolean {
        var flag = false
        try {
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )!!
            val indexName = cursor.getColumnIndex(StringDecoder.decode(""))
            while (cursor.moveToNext()) {
                val videoName = cursor.getString(indexName)
                if (name.containsText(videoName)) {
                    flag = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    fun saveImageStream(
        context: Context,
        input: InputStream,
        name: String,
        callback: SaveCallback
    ) {
        // The task submitted by saveImageStreamAsync runs writeVideoStream, so the row is created
        // by insertVideo in the video collection.
        saveImageStreamAsync(context, input, name, callback)
    }

    private fun saveImageStreamAsync(
        context: Context,
        input: InputStream,
        name: String,
        callback: SaveCallback
    ) {
        // Returns at once; the copy and its callback happen later on the IO pool.
        ThreadUtils.getIoPool().submit(Runnable {
            writeVideoStream(context, input, name, callback)
        })
    }

    private fun writeVideoStream(
        context: Context?,
        input: InputStream?,
        name: String,
        callback: SaveCallback
    ) {
        // These returns, and a null insert result below, end the task without calling onComplete
        // or onError.
        if (context == null || input == null) {
            return
        }
        if (TextUtils.isEmpty(name)) {
            return
        }
        val uri = insertVideo(context, name) ?: return
        val outputStream: OutputStream?
        try {
            outputStream = context.contentResolver.openOutputStream(uri)
            // Copies in 1024-byte chunks until read returns -1, flushing after each; an empty
            // input still yields an entry and onComplete.
            val bytes = ByteArray(1024)
            var read: Int
            do {
                read = input.read(bytes)
                if (read != -1) {
                    outputStream!!.write(bytes, 0, read)
                    outputStream.flush()
                }
            } while (read != -1)
            input.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            // Any failure while opening, reading or writing reports onError once.
            callback.onError()
            Log.d(StringDecoder.decode(""), e.localizedMessage)
        }
    }

    /**
     * Always puts the name and one more decoded pair, then a location that depends on the API
     * level.
     */
    private fun insertVideo(context: Context, name: String): Uri? {
        val contentValues = ContentValues()
        contentValues.put(StringDecoder.decode(""), name)
        contentValues.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // From Android 10 the row gets the relative Movies directory; earlier versions get an
        // absolute path of external storage, Movies and the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES)
        } else {
            val path =
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + name
            contentValues.put(StringDecoder.decode(""), path)
        }
        return context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
    }

    /**
     * context must be non-null because of !!. An existing file is copied at once; otherwise the
     * download writes to the same target and ImageDownloadListener copies it on completion, so
     * both paths reach the same write.
     */
    fun saveWallPaper(context: Context?, bean: WallPaperBean, callback: SaveCallback) {
        val target = WallPaperModuleHelper.getWallpaperFilePath(context!!, bean)
        val targetFile = File(target)
        if (targetFile.exists()) {
            try {
                saveImageStreamAsync(
                    context,
                    FileInputStream(targetFile),
                    bean.id.toString() + StringDecoder.decode(""),
                    callback
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else {
            DownloadManager.getInstance()
                .load(bean.downloadUrl)
                .setPath(target)
                .setListener(ImageDownloadListener(callback, target, context, bean))
                .start()
        }
    }

    /**
     * Goes through writeImageStream and insertImage, so the entry lands in the image collection;
     * BigImageDownloadListener calls this.
     */
    fun saveStreamToImage(
        context: Context?,
        input: InputStream?,
        name: String,
        callback: SaveCallback
    ) {
        ThreadUtils.getIoPool().submit(Runnable {
            writeImageStream(context, input, name, callback)
        })
    }

    /**
     * Downloads every time, with no existence check, into the community cache directory under the
     * bean id plus extension.
     */
    fun saveBigImage(context: Context?, bean: WallPaperBean, callback: SaveCallback) {
        val community = WallPaperModuleHelper.getCommunityCacheDir(context!!)
        val imageGroup = bean.imageGroup
        val url: String?
        if (imageGroup != null && imageGroup.size > 0) {
            url = imageGroup[0]!!.img_url
        } else {
            url = bean.wallpaperImg
        }
        val target = community.toString() + File.separator + bean.id + extractExtension(url)
        DownloadManager.getInstance()
            .load(url)
            .setPath(target)
            .setListener(BigImageDownloadListener(target, context, bean, callback))
            .start()
    }

    private fun writeImageStream(
        context: Context?,
        input: InputStream?,
        name: String,
        callback: SaveCallback
    ) {
        // Missing context, input, name or inserted row ends the task with no callback, as in
        // writeVideoStream.
        if (context == null || input == null) {
            return
        }
        if (TextUtils.isEmpty(name)) {
            return
        }
        val uri = insertImage(context, name) ?: return
        val outputStream: OutputStream?
        try {
            outputStream = context.contentResolver.openOutputStream(uri)
            val bytes = ByteArray(1024)
            var read: Int
            do {
                read = input.read(bytes)
                if (read != -1) {
                    outputStream!!.write(bytes, 0, read)
                    outputStream.flush()
                }
            } while (read != -1)
            input.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            callback.onError()
            Log.d(StringDecoder.decode(""), e.localizedMessage)
        }
    }

    /**
     * Returns imageUrl from the first occurrence of a decoded marker to its end, e.g. a marker at
     * index 20 of a 24-character URL gives the last 4 characters. A null URL, or an absent marker
     * (indexOf gives -1 and substring throws), is caught and yields an empty string.
     */
    internal fun extractExtension(imageUrl: String?): String {
        try {
            val extension = imageUrl!!.substring(imageUrl.indexOf(StringDecoder.decode("")))
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + extension)
            return extension
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun insertImage(context: Context, name: String): Uri? {
        val contentValues = ContentValues()
        contentValues.put(StringDecoder.decode(""), name)
        // Like insertVideo but with Pictures as directory and no extra decoded pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_PICTURES)
        } else {
            val path =
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + name
            contentValues.put(StringDecoder.decode(""), path)
        }
        return context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
    }

}
