/*
 * Holds one mutable string tag, empty by default, whose text form is a decoded prefix, the tag and
 * a closing parenthesis.
 */
package unnamed

data class AdTag2(
    var tag:String="",

){
    override fun toString(): String {
        return "${StringDecoder.decode("GqnAGyS6vNGIpox2ycegwQ==")}$tag)"
    }
}
