/*
 * Reuses the list descriptor's shape for sets, changing only the reported serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Descriptor of a LinkedHashSet.
 */
internal class SetLikeDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
