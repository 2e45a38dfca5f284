/*
 * Holds values read once from a DebugCoroutineInfoImpl when the object is built; source is a plain
 * constructor parameter used only by the property initializers, so the snapshot keeps no reference
 * to it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Snapshot of a coroutine's debug information, copied from [DebugCoroutineInfoImpl].
 */
@PublishedApi
internal class CoroutineDebugSnapshot(source: DebugCoroutineInfoImpl, val context: CoroutineContext) {
    val creationFrame = source.想畅畅畅转()
    val sequenceNumber = source.转想玩畅想
    val capturedStackTrace = source.转畅转畅玩玩玩想畅()
    val state = source.畅转转想转畅想玩想畅()
    val lastObservedThread = source.转畅转畅玩玩玩想畅
    val lastObservedFrame = source.想玩畅玩想想玩玩畅玩()
    @get:JvmName("lastObservedStackTrace")
    val lastObservedStackTrace = source.想转转玩畅转()
}
