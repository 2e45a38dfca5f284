/*
 * Links a KotlinType to the node before it, forming a chain that ends where previous is null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeNode(val type: KotlinType, val previous: TypeNode?)
