package unnamed

/** A bare notice on the event bus (no data). */
class MessageEvent
