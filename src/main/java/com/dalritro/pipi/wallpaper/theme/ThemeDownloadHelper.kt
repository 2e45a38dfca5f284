/*
 * Downloads a list of theme images into the app's external cache, then copies each cached file
 * into the shared image collection and reports completion through a callback on the main thread.
 * The companion builds that list from a theme's widgets and wallpapers, or from a list of apps.
 * Each item pairs a source URL, a cache path and a gallery file name. startDownload queues only
 * the items whose cache file is missing and counts finished downloads down in pendingCount. When
 * that count reaches zero, or when nothing needed downloading, executeInsertImg starts one
 * background copy per item, and a shared counter fires the final callback once every copy has
 * reported.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AppConfig
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.DownloadTaskQueue
import unnamed.ResultCallback2 as ResultCallback
import unnamed.StringCrypto
import unnamed.ThemeFileItem

/**
 * downloadTasks is read by both stages, first to pick what to download and then to pick what to
 * copy. callback receives 200 on the main thread after every item has reported, whether each copy
 * succeeded or not.
 */
class ThemeDownloadHelper(
    var downloadTasks: ArrayList<ThemeFileItem>,
    var callback: ResultCallback<Int>,
) {
    // Downloads still running before the images are inserted into the gallery
    var pendingCount = 0

    companion object {
        /**
         * Reports 500 without writing anything if the context or stream is null, if the name is
         * empty, or if the MediaStore insert gives no URI. Otherwise it copies the stream and
         * reports 200, and any exception during the copy reports 500. The helper is passed in
         * because the companion has no instance of its own to call insertImageToMediaStore on.
         */
        private fun writeStreamToGallery(
            context: Context?,
            inputStream: InputStream?,
            newName: String,
            resultCallBack: ResultCallback<Int>,
            helper: ThemeDownloadHelper,
        ) {
            val fail = 500
            if (context == null || inputStream == null || TextUtils.isEmpty(newName)) {
                resultCallBack.call(fail)
                return
            }

            val uri = helper.insertImageToMediaStore(newName)
            if (uri == null) {
                resultCallBack.call(fail)
                return
            }

            try {
                val outputStream: OutputStream? = context.contentResolver.openOutputStream(uri)

                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream and may return fewer than 1024 bytes, so only
                // the first len bytes are written. For example, a 2500-byte file reads 1024, 1024
                // and 452, then -1.
                do {
                    len = inputStream.read(buf)
                    if (len != -1) {
                        outputStream!!.write(buf, 0, len)
                        outputStream.flush()
                    }
                } while (len != -1)
                inputStream.close()
                outputStream!!.close()
                resultCallBack.call(200)
            } catch (e: Exception) {
                resultCallBack.call(fail)
            }
        }

        /**
         * Makes one item per app, in input order, and substitutes an empty URL when an app has
         * none. The cache path and the gallery name both contain the theme id and the app label,
         * so items from different themes do not share a file.
         */
        fun createFromApps(
            context: Context,
            appInfo: java.util.ArrayList<AppInfoBean>,
            theme: ThemeBean,
        ): ArrayList<ThemeFileItem> {
            val currAppIcons: ArrayList<ThemeFileItem> = ArrayList()
            val downloadCache = context.externalCacheDir?.absolutePath
            for (app in appInfo) {
                val url = app.url ?: ""
                val savePath =
                    (downloadCache + File.separator + StringCrypto.decrypt("") + File.separator + StringCrypto.decrypt("") + theme.id
                            + File.separator + app.label + StringCrypto.decrypt(""))
                val newName = theme.id.toString() + "_" + app.label + StringCrypto.decrypt("")
                currAppIcons.add(ThemeFileItem(url, savePath, newName))
            }
            return currAppIcons
        }

        /**
         * Lists widget covers first and wallpapers second, and skips either group when it is null.
         * A theme with id 12 and a widget named clock gives a gallery name that starts with
         * 12_clock.
         */
        fun createFromTheme(context: Context, theme: ThemeBean): ArrayList<ThemeFileItem> {
            val downloadImages: ArrayList<ThemeFileItem> = ArrayList()
            val downloadCache = context.externalCacheDir?.absolutePath
            val widgets = theme.widgets
            if (widgets != null) {
                for (widget in widgets) {
                    val url: String = widget.coverUrl ?: ""
                    val savePath =
                        (downloadCache + File.separator + StringCrypto.decrypt("") + File.separator + StringCrypto.decrypt("") + theme.id
                                + File.separator + widget.name + StringCrypto.decrypt(""))
                    val newName = theme.id.toString() + "_" + widget.name + StringCrypto.decrypt("")
                    downloadImages.add(ThemeFileItem(url, savePath, newName))
                }
            }
            val wps = theme.wps
            if (wps != null) {
                for (wp in wps) {
                    val savePath =
                        (downloadCache + File.separator + StringCrypto.decrypt("") + File.separator + StringCrypto.decrypt("") + theme.id
                                + File.separator + wp.wpId + StringCrypto.decrypt(""))
                    val newName: String = theme.id.toString() + "_" + wp.wpId + StringCrypto.decrypt("")
                    downloadImages.add(ThemeFileItem(wp.wpUrl, savePath, newName))
                }
            }
            return downloadImages
        }
    }

    /**
     * Uses the application context, so it works without a caller's context. From Android Q on, it
     * stores only the Pictures directory in the values. On earlier versions it stores an absolute
     * path under external storage Pictures that ends in the file name. It returns null when there
     * is no application instance or no content resolver.
     */
    private fun insertImageToMediaStore(newGalleryFileName: String): Uri? {
        val context = MainApplication.getInstance()?.applicationContext
        val values = ContentValues()
        values.put(StringCrypto.decrypt(""), newGalleryFileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                StringCrypto.decrypt(""),
                Environment.DIRECTORY_PICTURES
            )
        } else {
            val directory = Environment.getExternalStorageDirectory().toString() + File.separator +
                    Environment.DIRECTORY_PICTURES + File.separator + newGalleryFileName
            values.put(StringCrypto.decrypt(""), directory)
        }
        var result: Uri? = null
        if (context != null) {
            val contentResolver = context.contentResolver
            if (contentResolver != null) {
                result = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
        }
        return result
    }

    /**
     * The counter is local to each call, so each round of copying counts up from zero.
     */
    private fun executeInsertImg() {
        val insertCount = AtomicInteger(0)
        val interCallBack = object : ResultCallback<Int> {
            override fun call(result: Int) {
                onResult(result)
            }

            fun onResult(result: Int) {
                val inserted = insertCount.incrementAndGet()
                Tag.log(StringCrypto.decrypt("") + inserted + StringCrypto.decrypt("") + downloadTasks.size)
                // Any result counts, so one failed copy does not hold back the callback. With an
                // empty task list no copy starts, so this branch is never reached.
                if (inserted >= downloadTasks.size) {
                    runOnMainThread {
                        AppConfig.loginInfo()
                        callback.call(200)
                    }
                }
            }
        }
        for (themeImg in downloadTasks) {
            // The FileInputStream is opened here on the calling thread, so each cache path must
            // already exist when copying starts.
            writeStreamAsync(FileInputStream(themeImg.path), themeImg.name, interCallBack)
        }
    }

    /**
     * Only onComplete moves the countdown. onError calls AppConfig.loginInfo and leaves
     * pendingCount unchanged, so copying starts only after the last successful completion brings
     * the count to zero.
     */
    private fun createDownloadListener(): DownloadListener {
        return object : DownloadListener() {
            override fun onError(task: DownloadTask?, e: Throwable?) {
                AppConfig.loginInfo()
            }

            override fun onComplete(task: DownloadTask?) {
                Tag.log(StringCrypto.decrypt("") + task?.url)
                pendingCount = pendingCount - 1
                if (pendingCount == 0) {
                    Tag.log(StringCrypto.decrypt(""))
                    executeInsertImg()
                }
            }

            override fun onProgress(task: DownloadTask?, fp: Int, fs: Int) {}

            override fun onStart(task: DownloadTask?, fs: Int, ft: Int) {}

            override fun onPause(task: DownloadTask?, fb: Int, fc: Int) {}

            override fun onCancel(task: DownloadTask?) {}
        }
    }

    /**
     * Takes the context at call time and submits the copy to the IO pool, so the gallery writes
     * run off the caller's thread.
     */
    private fun writeStreamAsync(inputStream: InputStream?, newName: String, resultCallBack: ResultCallback<Int>) {

        val context = MainApplication.getInstance()?.applicationContext
        val threadPool = ThreadUtils.getIoPool()
        threadPool.submit(Runnable {
            writeStreamToGallery(context, inputStream, newName, resultCallBack, this@ThemeDownloadHelper)
        })
    }

    /**
     * Items whose cache file already exists are left out, so a later run reuses earlier downloads.
     * For example, five items with two already cached give three tasks.
     */
    private fun createDownloadRequests(downloadTasks: ArrayList<ThemeFileItem>): ArrayList<DownloadTask> {
        val downloadRequests: ArrayList<DownloadTask> = ArrayList()
        for (themeImg in downloadTasks) {
            val theme = File(themeImg.path)
            if (!theme.exists()) {
                downloadRequests.add(DownloadManager.getInstance()
                    .newTask(themeImg.url)
                    .setFilePath(themeImg.path))
            }
        }
        return downloadRequests
    }

    fun startDownload() {
        val downloadRequests = createDownloadRequests(downloadTasks)
        Tag.log(StringCrypto.decrypt("") + downloadRequests.size)
        // When everything is already cached, it skips the queue and goes straight to copying.
        if (downloadRequests.size <= 0) {
            executeInsertImg()
        } else {
            AppConfig.putValue(StringCrypto.decrypt(""))
            // Set before the queue starts, so each completion counts down from the full number of
            // tasks.
            pendingCount = downloadRequests.size
            val queue = DownloadTaskQueue(createDownloadListener())
            queue.clear()
            queue.setConcurrency(1)
            queue.addAll(downloadRequests)
            queue.start()
        }
    }
}
