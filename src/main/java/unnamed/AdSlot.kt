package unnamed

/** Some callers name the app's ad slot AdSlot. */
typealias AdSlot = AdSlot2
