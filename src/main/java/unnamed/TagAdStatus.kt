/*
 * Pairs a tag with an integer ad status, by default an empty tag and 0.
 */
package unnamed

data class TagAdStatus(
    var tag:String="",
    var adStatus: Int=0
){
    /**
     * Decoded fragments come before the tag and the status, and the text ends with a parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("GqnAGyS6vNGIpox2ycegwQ==")}$tag${StringDecoder.decode("pO+KvynF/5C5vhUIVyjDGw==")}$adStatus)"
    }
}
