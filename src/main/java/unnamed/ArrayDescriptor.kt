/*
 * Describes Kotlin arrays as list-like over one element descriptor, reporting the serial name
 * kotlin.Array.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Array descriptor
 */
internal class ArrayDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.Array"
}
