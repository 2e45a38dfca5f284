/*
 * Provides a singleton state marker whose string form reads Active.
 */
package unnamed

object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
