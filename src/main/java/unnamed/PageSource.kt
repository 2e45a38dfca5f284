/*
 * Holds a mutable description of the source page; equality and hash use only that string, and
 * toString wraps it between a StringDecoder prefix and ")".
 */
package unnamed

data class PageSource(var fromPageDes: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageSource) return false
        if (fromPageDes != other.fromPageDes) return false
        return true
    }

    override fun hashCode(): Int {
        return fromPageDes.hashCode()
    }

    override fun toString(): String {
        return StringDecoder.decrypt("") + fromPageDes + ")"
    }
}
