package unnamed

/**
 * The outcome of a step that succeeds with an [S] or stops with an [F] (locked, blocked, failed). Callers name the
 * stop in several ways; each name leads to the next, so overriding any one of them receives it.
 */
interface ResultCallback3<S, F> {
    fun onSuccess(result: S)

    fun onFailure(error: F) = onPayFailure(error)
    fun onPayFailure(error: F) = onFailed(error)
    fun onFailed(error: F) = onFail(error)
    fun onFail(error: F) = onBlocked(error)
    // onLocked last: callers stop with onBlocked (the VIP/ad check), DecorateDetailActivity overrides onLocked
    fun onBlocked(error: F) = onLocked(error)
    fun onLocked(error: F) {}
}
