package unnamed

/** A frame of a coroutine's creation or call stack, linked to the frame that called it. */
interface StackFrame {
    val callerFrame: StackFrame?
    val stackTraceElement: StackTraceElement
}
