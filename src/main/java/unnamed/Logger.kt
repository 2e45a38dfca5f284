package unnamed

/** Kotlin callers name [Logger2] "Logger". */
typealias Logger = Logger2
