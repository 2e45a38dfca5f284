package unnamed

/** A notice on the event bus; AdManager posts it with whether ads are now on. */
class MessageEvent(val adEnabled: Boolean = false)
