package unnamed

/**
 * A class to store an index range.
 */
class IndexRange {
    var startIndex = -1
    var endIndex = -1
    fun reset() {
        startIndex = -1
        endIndex = -1
    }
}
