/*
 * Marker interface that adds no members of its own to ExtendedParent.
 */
package unnamed;

public interface ExtendedKey extends ExtendedParent {
}
