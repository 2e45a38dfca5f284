package unnamed

/**
 * A download's progress and result, for DownloadHelper. Callers implement it under several names
 * (onProgress/progress, onSuccess/complete, onFail/onFailure/onError/error); each defaults to the next.
 */
interface DownloadCallback<T> : ProgressCallback<T> {
    override fun onProgress(current: Int, total: Int) = progress(current, total)
    fun progress(done: Int, total: Int) {}
    override fun onSuccess(result: T) = complete(result)
    fun complete(t: T) {}
    override fun onFail() = onFailure()
    fun onFailure() = onError()
    fun onError() = error()
    fun error() {}
}
