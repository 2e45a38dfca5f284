/*
 * Downloads the wallpapers whose files are not yet on disk, one at a time, and reports through
 * onFinished. It passes 200 when nothing needs downloading or when every task has completed, and
 * 500 from any failed task. startDownload builds the tasks, shows progress, sets pendingCount and
 * starts the queue. The listener decrements pendingCount on each completion and, when it reaches
 * zero, dismisses the progress.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/**
 * <pre>
 *
 *     desc  : 壁纸下载者
 * </pre>
 */
class WallPaperDownloader(
    var activity: Activity,
    var wallPapers: java.util.ArrayList<WallPaperBean>,
    var onFinished: (Int) -> Unit
) {

    var pendingCount: Int = 0

    /**
     * 构建下载任务
     */
    private fun createDownloadTasks(list: java.util.ArrayList<WallPaperBean>): java.util.ArrayList<DownloadTask> {
        val task: ArrayList<DownloadTask> = arrayListOf()
        for (wp in list) {
            val path =
                WallPaperModuleHelper.getWallpaperFilePath(MainApplication.getInstance(), wp)
            val file = File(path)
            Tag.tag("${StringCrypto.decrypt("")}${path}")
            // A file already at its target path gets no task, so the returned list can be shorter
            // than wallPapers or empty.
            if (file.exists()) continue
            DownloadManager.manager().newTask(wp.downloadUrl).setSavePath(path).let {
                task.add(it)
            }
        }
        return task
    }

    /**
     * 创建下载监听器
     */
    private fun createDownloadListener(): DownloadListener {
        return object : DownloadListener() {
            override fun onStart(task: DownloadTask?, startPosition: Int, total: Int) {}
            override fun onProgress(task: DownloadTask?, progress: Int, total: Int) {}
            override fun onCancel(task: DownloadTask?) {}
            override fun onRetry(task: DownloadTask?, progress: Int, total: Int) {}

            override fun onError(task: DownloadTask?, throwable: Throwable?) {
                // 下载失败处理
                AppConfig.loginInfo()
                onFinished.invoke(500)
            }

            override fun onComplete(task: DownloadTask?) {
                pendingCount--
                if (pendingCount == 0) {
                    AppConfig.dismissProgress(activity)
                    onFinished.invoke(200)
                }
            }
        }
    }

    fun startDownload() {
        val taskList = createDownloadTasks(wallPapers)
        Tag.tag("${StringCrypto.decrypt("")}${taskList.size}")
        if (taskList.size <= 0) {
            // 没有壁纸需要下载，直接返回成功
            onFinished.invoke(200)
            return
        }
        AppConfig.showProgress(StringCrypto.decrypt(""), activity = activity)
        // This must be set before start(), since onComplete counts down from it; with 3 tasks, the
        // third completion reaches 0.
        pendingCount = taskList.size
        DownloadTaskQueue(createDownloadListener()).apply {
            prepare()
            // Only one download runs at a time.
            setMaxConcurrent(1)
            addAll(taskList)
            start()
        }
    }

}
