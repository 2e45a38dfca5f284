/*
 * Helpers for merging collections and filtering scope lists. plusCollections returns one side
 * unchanged when the other adds nothing, and otherwise merges into an insertion-ordered
 * LinkedHashSet, dropping duplicates.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList as ItemList

internal fun <T> plusCollections(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    return when {
        collection.isEmpty() -> collection1
        collection1 == null -> collection
        // An existing LinkedHashSet is extended in place, so the caller's set is mutated.
        collection1 is LinkedHashSet<T> -> collection1.apply { addAll(collection) }
        else -> LinkedHashSet<T>(collection1 as Collection<T>).apply { addAll(collection) }
    }
}

// Keeps only the scopes that are neither null nor the shared sentinel scope
internal fun filterScopes(scopes: Iterable<MemberScope?>): ItemList<MemberScope> {
    val result = ItemList<MemberScope>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberScope.Empty.INSTANCE) {
            result.add(scope)
        }
    }
    return result
}
