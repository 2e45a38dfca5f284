/*
 * Reports download progress as current out of total, plus success or failure.
 */
package unnamed

/**
 * 下载进度与结果
 */
interface ProgressCallback<T> {
    fun onProgress(current: Int, total: Int)
    fun onSuccess(result: T)
    fun onFail()
}
