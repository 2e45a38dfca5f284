package unnamed

/** Whether two texts are the same (both null counts as the same). */
fun String?.isSameText(other: String?): Boolean = this == other
