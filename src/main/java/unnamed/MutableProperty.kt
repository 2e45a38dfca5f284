/*
 * Extends the property type, aliased here as PropertyDelegate, with a setter that is both an
 * accessor and a callable returning Unit.
 */
package unnamed

import kotlin.reflect.KFunction as CallableFunction
import kotlin.reflect.KProperty as PropertyDelegate

interface MutableProperty<V> : PropertyDelegate<V> {
    val setter: PropertySetter<V>

    interface PropertySetter<V> : PropertyDelegate.Accessor<V>, CallableFunction<Unit>
}
