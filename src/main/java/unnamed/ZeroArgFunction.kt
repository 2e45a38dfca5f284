package unnamed

/** Kotlin's function of no arguments, under the name the app uses. */
typealias ZeroArgFunction<R> = () -> R
