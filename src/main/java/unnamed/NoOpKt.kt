/*
 * An inline function with an empty body, so a call to it does nothing.
 */
package unnamed

public inline fun noOp() {

}
