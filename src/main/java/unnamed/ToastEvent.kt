package unnamed

/** Posted on the EventBus when the last of a run of home-screen shortcuts has been asked for. */
class ToastEvent
