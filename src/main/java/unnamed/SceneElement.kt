package unnamed

/** One landing element on screen: where it is (-1..1) and its picture's texture. */
class SceneElement(var x: Float, var y: Float, val textureId: Int)
