package unnamed

// EventBus events of the desktop pet (posted by PetService and PetManager, taken by the pet screens)

/** A pet was added or removed. */
class PetEvent

/** The list of shown pets changed. */
class PetListEvent

/** The saved pets were restored at start (sticky). */
class PetStickyEvent
