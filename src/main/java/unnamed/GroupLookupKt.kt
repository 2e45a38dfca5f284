package unnamed

import kotlin.text.MatchGroup as MatchedGroup
import kotlin.text.MatchGroupCollection as GroupCollection
import kotlin.text.MatchNamedGroupCollection as NamedGroupCollection
import kotlin.SinceKotlin

/**
 * Returns the group with the given [name], or throws if this collection does not support named groups.
 */
@SinceKotlin("1.2")
fun GroupCollection.getGroupByName(name: String): MatchedGroup? =
    (this as? NamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))
        .get(name)
