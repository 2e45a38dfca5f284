package unnamed

/** Whether this text holds [text] anywhere (e.g. a package name holding a launcher's name). */
fun String.containsText(text: String): Boolean = contains(text)
