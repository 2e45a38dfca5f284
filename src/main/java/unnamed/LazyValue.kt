package unnamed

/** Kotlin's Lazy, under the name the app's delegates use. */
typealias LazyValue<T> = Lazy<T>
