/*
 * Immutable voice progress record, where error defaults to false.
 */
package unnamed

data class VoiceState(
    val voiceId: String,
    val progress: Int,
    val error: Boolean = false
)
