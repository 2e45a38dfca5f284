/*
 * Wraps one ContractValue in a field Java reads directly.
 */
package unnamed

import kotlin.jvm.JvmField

class ValueHolder(@JvmField val value: ContractValue)
