package unnamed

/** Posted when a VIP page opened from the transparent page closes after a purchase. */
class CloseEvent
