/*
 * Marker subtype of BaseListener2 that adds no members of its own.
 */
package unnamed;

public interface WorldListener2 extends BaseListener2 {
}
