package unnamed

/** Asks the widget editor to preview a tap effect ([effect] is a SpecialEffects name). */
class EffectPreviewEvent(val effect: String)
