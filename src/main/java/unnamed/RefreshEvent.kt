package unnamed

/** Posted on the event bus when the main page should refresh. */
class RefreshEvent
