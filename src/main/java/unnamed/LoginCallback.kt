package unnamed

/** The end of a login (or of a report that answers like one): onSuccess with what came back, or onFailed. */
interface LoginCallback {
    fun onSuccess(userInfo: Any?)
    fun onFailed()
}
