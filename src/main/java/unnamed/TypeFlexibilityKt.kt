/*
 * Treats every TypeComponentPosition other than INFLEXIBLE as flexible.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition

internal val TypeComponentPosition.isFlexible get() = this != TypeComponentPosition.INFLEXIBLE
