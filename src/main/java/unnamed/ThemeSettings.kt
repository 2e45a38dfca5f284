package unnamed

/** Drawing settings of the 3D gravity wallpaper. */
class ThemeSettings {
    /** Milliseconds between two frames (30 frames a second). */
    val frameCost: Long = 1000L / 30

    companion object {
        @JvmField
        val settings = ThemeSettings()
    }
}
