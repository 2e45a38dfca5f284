/*
 * Read-only delegate contract: getValue supplies the property's value for its owner.
 */
package unnamed

import kotlin.reflect.KProperty

/**
 * 属性代理
 */
interface PropertyDelegate<in T, out V> {

    fun getValue(thisRef: T, property: KProperty<*>): V
}
