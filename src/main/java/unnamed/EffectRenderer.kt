package unnamed

/** Draws effects over the landing wallpaper's background. Stand-in: the effects are not rebuilt here. */
class EffectRenderer {
    private var background: SceneRendererBase? = null

    fun setBackground(background: SceneRendererBase) {
        this.background = background
    }

    fun render() {}
}
