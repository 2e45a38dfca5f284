package unnamed

/** [StateView], under the name NetworkObservers uses. */
typealias ViewStateOwner = StateView
