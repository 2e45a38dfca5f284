/*
 * Pairs one stack trace element with an optional caller frame, so frames can link.
 */
package unnamed

class CallerFrameElement(
    override val callerFrame: StackFrame?,
    override val stackTraceElement: StackTraceElement
) : StackFrame
