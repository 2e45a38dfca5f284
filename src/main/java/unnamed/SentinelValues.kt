/*
 * Distinct Symbol markers for null, uninitialized and done, exposed as static fields.
 */
@file:JvmName("SentinelValues")

package unnamed

import kotlin.jvm.JvmField

@JvmField
val nullValue = Symbol("NULL")
@JvmField
val uninitializedValue = Symbol("UNINITIALIZED")
@JvmField
val doneValue = Symbol("DONE")
