package unnamed

/** Hears one result of a popup. */
interface ResultCallback5<T> {
    fun onResult(result: T)
}
