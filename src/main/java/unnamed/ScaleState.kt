package unnamed

/** Scale of a drawn element. */
class ScaleState {
    class Scale(var x: Float, var y: Float)
}
