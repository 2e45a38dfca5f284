/*
 * Wraps one effect name string, with data-class equality and copying.
 */
package unnamed

data class EffectName(val effectName: String)
