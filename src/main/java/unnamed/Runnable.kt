/*
 * Wraps a ZeroArgFunction as a Runnable that calls it and ignores the result.
 */
package unnamed

fun toRunnable(function: ZeroArgFunction<VoidResult>): Runnable {
  return object : Runnable {
    override fun run() {
      function.invoke()
    }
  }
}
