package unnamed

/** The resource beans' interface, under the name the Kotlin beans use. */
typealias AdItem2 = ExecEntity
