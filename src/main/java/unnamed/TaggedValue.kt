/*
 * Data class with a mutable tag, printed followed by a closing parenthesis.
 */
package unnamed

data class TaggedValue(
    var tag: String = ""
) {

    override fun toString(): String {
        return StringDecoder.decrypt("") + tag + ")"
    }
}
