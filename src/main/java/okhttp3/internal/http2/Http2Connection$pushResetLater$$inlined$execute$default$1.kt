package okhttp3.internal.http2

import okhttp3.internal.concurrent.Task

/** Notifies the push observer of the reset and forgets the pushed stream. */
internal class `Http2Connection$pushResetLater$$inlined$execute$default$1`(
  name: String,
  cancelable: Boolean,
  private val connection: Http2Connection,
  private val streamId: Int,
  private val errorCode: ErrorCode
) : Task(name, cancelable) {

  override fun runOnce(): Long {
    connection.pushObserver.onReset(streamId, errorCode)

    synchronized(connection) {
      connection.currentPushRequests -= streamId
    }
    return -1L
  }
}
