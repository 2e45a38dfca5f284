package unnamed

import com.liulishuo.filedownloader.download.CustomComponentHolder

/** FileDownloader's record store, under the names DownloadCallImpl uses. */
typealias DownloadDatabase = com.liulishuo.filedownloader.database.FileDownloadDatabase

typealias FileDownloadConnectionModel = com.liulishuo.filedownloader.model.ConnectionModel

/** FileDownloader's component holder: its record store. */
object DownloadComponentHolder {
    fun getImpl() = this

    val database: DownloadDatabase get() = CustomComponentHolder.getImpl().databaseInstance
}
