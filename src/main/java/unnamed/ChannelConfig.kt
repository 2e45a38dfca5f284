/*
 * Bundles a channel source with the capacity, buffer-overflow policy and coroutine context that go
 * with it, exposed as plain JVM fields.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel as ChannelSource

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow

internal class ChannelConfig<T>(
    channel: ChannelSource<T>,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
    @JvmField val context: CoroutineContext
) {
    @JvmField
    val channel: ChannelSource<T> = channel

}
