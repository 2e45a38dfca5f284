package unnamed

/** The desktop-audio player's state of one voice: [type] 3 playing, 4 stopped. */
class VoiceEvent(val voiceId: String, val type: Int)
