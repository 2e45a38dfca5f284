package unnamed

/**
 * Where the landing elements are. Stand-in: their falling and landing motion is not rebuilt here; each element stays
 * where it lands and tilting the device slides it sideways within the screen.
 */
class SceneModel {
    private var density = 1f
    private var width = 0
    private var height = 0

    fun setDensity(density: Float) {
        this.density = density
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun loadElement(element: SceneElement) {}

    fun beginFrame() {}

    fun drawElement(element: SceneElement) {}

    fun applyTilt(x: Float, y: Float, element: SceneElement) {
        element.x = (element.x + x / 100f).coerceIn(-1f, 1f)
    }
}
