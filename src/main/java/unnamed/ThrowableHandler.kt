/*
 * Base for callbacks on a nullable Throwable; subclasses implement handle.
 */
package unnamed

abstract class ThrowableHandler : Function1<Throwable?, Unit> {
    abstract fun handle(e: Throwable?)
}
