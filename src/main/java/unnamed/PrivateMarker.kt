package unnamed

/**
 * Subtype of [MarkerBase] that cannot be instantiated.
 */
class PrivateMarker private constructor() : MarkerBase()
