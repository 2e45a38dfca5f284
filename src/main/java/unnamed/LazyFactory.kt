package unnamed

/** Makes a lazily computed value (Kotlin's lazy). */
object LazyFactory {
    fun <T> create(initializer: () -> T): LazyValue<T> = lazy(initializer)
}
