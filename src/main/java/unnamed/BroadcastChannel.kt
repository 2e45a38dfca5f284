package unnamed

import kotlinx.coroutines.ObsoleteCoroutinesApi

/**
 * Creates a [BroadcastChannel] with the specified [capacity].
 */
@ObsoleteCoroutinesApi
public fun <E> BroadcastChannel(capacity: Int): BroadcastChannel<E> =
    when (capacity) {
        -1 -> ConflatedBroadcastChannel<E>()
        // buffered with the default channel capacity
        -2 -> BufferedBroadcastChannel(Channel.CHANNEL_DEFAULT_CAPACITY)
        Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
        0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
        else -> BufferedBroadcastChannel(capacity)
    }
