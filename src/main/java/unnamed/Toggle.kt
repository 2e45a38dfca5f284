/*
 * Declares one mutable enabled flag that implementers expose for reading and setting.
 */
package unnamed

interface Toggle {
    var isEnabled: Boolean
}
