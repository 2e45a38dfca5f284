package unnamed

/** The gravity preview moved to another wallpaper (an interstitial may follow). */
class GravityNextPositionMessage(val position: Int)
