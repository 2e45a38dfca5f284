package unnamed

/** Kotlin's Unit, under the name the app's actions return. */
typealias VoidResult = Unit
