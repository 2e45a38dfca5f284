/*
 * Extension helpers that append one identifier segment to a Kotlin reflection FqName or
 * FqNameUnsafe, converting the unsafe result with toSafe().
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name

fun FqName.childIdentifier(name: String): FqName = childOf(name)

private fun FqNameUnsafe.safeChildOf(name: String): FqName = child(Name.identifier(name)).toSafe()

private fun FqName.childOf(name: String): FqName = child(Name.identifier(name))

fun FqNameUnsafe.safeChildIdentifier(name: String): FqName = safeChildOf(name)
