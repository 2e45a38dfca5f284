package unnamed

/** The number a text holds, or null when it holds none. */
fun String.parseDouble(): Double? = toDoubleOrNull()
