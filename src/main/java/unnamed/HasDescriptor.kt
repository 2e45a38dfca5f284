/*
 * Requires implementers to expose a ClassifierDescriptor from Kotlin's internal reflection.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

interface HasDescriptor {
    val descriptor: ClassifierDescriptor
}
