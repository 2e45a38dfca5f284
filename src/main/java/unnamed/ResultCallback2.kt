package unnamed

/** Hands a result to its caller. */
fun interface ResultCallback2<in T> {
    fun call(result: T)
}
