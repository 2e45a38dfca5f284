/*
 * Wraps one download task for one URL and republishes its listener callbacks through three
 * LiveData streams: the finished file path, the failure, and a progress record. The constructor
 * creates the task through DownloadManager, configures it and installs a listener that updates a
 * single Progress instance and posts it on every callback. Callers chain observe methods to
 * register observers, then call start. cancel pauses the task. getProgress asks the manager for
 * byte counts and falls back to the download database when the manager reports no total.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.liulishuo.filedownloader.model.FileDownloadModel
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

import unnamed.DownloadCall
import unnamed.DownloadComponentHolder
import unnamed.DownloadDatabase
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.FileDownloadConnectionModel
import unnamed.FileNameHolder
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.MessageFormatter
import unnamed.StringDecoder

/**
 * Each instance creates its task as soon as it is constructed, but no transfer begins until start
 * is called.
 */
class DownloadCallImpl(url: String) : DownloadCall<FileNameHolder> {

    /**
     * All three streams come from LazyFactory.create and are read only through the private getters
     * below, so the listener and the observers use the same MutableLiveData objects.
     */
    private val successLiveData: LazyValue<MutableLiveData<FileNameHolder>> = LazyFactory.create { MutableLiveData() }
    private val failureLiveData: LazyValue<MutableLiveData<NetworkError>> = LazyFactory.create { MutableLiveData() }
    private val progressLiveData: LazyValue<MutableLiveData<Progress>> = LazyFactory.create { MutableLiveData() }

    private val downloadTask: DownloadTask = DownloadManager.getInstance().create(url)

    init {
        downloadTask.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                .setCallbackProgressMinInterval(800)
                .setMinIntervalUpdateSpeed(1000)
                .setCallbackProgressTimes(100)
                .setPath(UrlHelper.encodeUrl(url))
                .setForceReDownload(true)
                .setListener(object : DownloadListener() {

                    // The listener reuses one Progress object and posts it on every callback, so
                    // observers get the same instance each time. soFarBytes and totalBytes change
                    // only in onProgress and keep their last values after status becomes 4 or 5.
                    private val progress = Progress()


                    override fun onError(task: DownloadTask, e: Throwable) {

                        // postValue can be called from any thread. If several values are posted
                        // before the main thread runs, LiveData delivers only the latest.
                        getFailureLiveData().postValue(NetworkError(e))

                        progress.status = 4
                        getProgressLiveData().postValue(progress)

                    }


                    override fun onConnected(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 2
                        getProgressLiveData().postValue(progress)
                    }

                    override fun onStarted(task: DownloadTask) {
                        progress.status = 1
                        getProgressLiveData().postValue(progress)
                    }

                    override fun onCompleted(task: DownloadTask) {
                        // The success value is the task's target file path, and it is posted
                        // before the status-5 progress update.
                        val targetFilePath: String = task.targetFilePath
                        val resource = FileNameHolder(targetFilePath)
                        getSuccessLiveData().postValue(resource)

                        progress.status = 5
                        getProgressLiveData().postValue(progress)
                    }


                    override fun onProgress(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 3
                        progress.soFarBytes = soFarBytes
                        progress.totalBytes = totalBytes

                        getProgressLiveData().postValue(progress)
                    }

                    override fun onPending(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 0
                        getProgressLiveData().postValue(progress)
                    }

                    override fun onWarn(task: DownloadTask) {
                        // onWarn sets the same status 0 as onPending.
                        progress.status = 0
                        getProgressLiveData().postValue(progress)
                    }
                })
    }


    fun start() {
        // This guard stops a second call from starting a task that is already running.
        if (downloadTask.isRunning.not()) {
            downloadTask.start()
        }
    }


    /**
     * The result is the ratio of bytes received to total bytes. For example, 512 of 2048 gives
     * 0.25.
     */
    fun getProgress(): Double {
        val taskId = downloadTask.id
        val soFarBytes = DownloadManager.getInstance().getSoFar(taskId)
        val totalBytes = DownloadManager.getInstance().getTotal(taskId)
        if (totalBytes != 0L) {
            return soFarBytes * 1.0 / totalBytes
        }
        // No total known to the downloader: fall back to the stored download record
        val database: DownloadDatabase = DownloadComponentHolder.getImpl().database
        val fileDownloadModel: FileDownloadModel? = database.find(taskId)
        if (fileDownloadModel != null && fileDownloadModel.total != 0L) {
            // With one connection, the record's own soFar is the whole count. For example, soFar
            // 300 with total 1200 returns 0.25.
            if (fileDownloadModel.connectionCount <= 1) {
                return fileDownloadModel.soFar * 1.0 / fileDownloadModel.total
            }
            val modelList: List<FileDownloadConnectionModel>? = database.findConnectionModel(taskId)
            // With several connections, the per-connection offsets are added up, but only when the
            // stored list holds one model per connection. Otherwise the method falls through to
            // 0.0.
            if (modelList != null && modelList.size == fileDownloadModel.connectionCount) {
                return com.liulishuo.filedownloader.model.ConnectionModel.getTotalOffset(modelList) * 1.0 / fileDownloadModel.total * 1.0 // the library names sumSoFar getTotalOffset
            }
        }

        // This line is reached when neither the manager nor the database has a non-zero total, so
        // an unknown size reads as no progress.
        return 0.0
    }

    override fun cancel() {
        // Cancelling pauses the task. Once the task no longer reports running, start will start it
        // again.
        downloadTask.pause()
    }


    private fun getFailureLiveData(): MutableLiveData<NetworkError> = failureLiveData.getValue()


    private fun getSuccessLiveData(): MutableLiveData<FileNameHolder> = successLiveData.getValue()

    private fun getProgressLiveData(): MutableLiveData<Progress> = progressLiveData.getValue()


    /**
     * Lifecycle-bound observers stop receiving values when the owner is destroyed, while the
     * Forever variants stay registered. Every observe method returns this, so registrations can be
     * chained before start.
     */
    override fun observeSuccess(owner: LifecycleOwner, observer: Observer<FileNameHolder>): DownloadCall<FileNameHolder> {
        getSuccessLiveData().observe(owner, observer)
        return this
    }


    override fun observeSuccessForever(observer: Observer<FileNameHolder>): DownloadCall<FileNameHolder> {
        getSuccessLiveData().observeForever(observer)
        return this
    }


    override fun observeFailureForever(observer: Observer<NetworkError>): DownloadCall<FileNameHolder> {
        getFailureLiveData().observeForever(observer)
        return this
    }

    override fun observeFailure(owner: LifecycleOwner, observer: Observer<NetworkError>): DownloadCall<FileNameHolder> {
        getFailureLiveData().observe(owner, observer)
        return this
    }

    override fun observeProgress(
            owner: LifecycleOwner,
            observer: NetworkObserver<Progress>
    ): DownloadCall<FileNameHolder> {
        getProgressLiveData().observe(owner, observer)
        return this
    }

    override fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadCall<FileNameHolder> {
        getProgressLiveData().observeForever(observer)
        return this
    }


    fun isRunning(): Boolean = downloadTask.isRunning


    /**
     * The init block uses this named companion to build the task's path from the URL through
     * MessageFormatter.
     */
    companion object UrlHelper {

        fun encodeUrl(url: String): String {
            return MessageFormatter.encode(url)
        }

        fun decodeUrl(url: String): String {
            return MessageFormatter.decode(url)
        }
    }

}
