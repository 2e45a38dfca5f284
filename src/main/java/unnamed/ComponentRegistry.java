/*
 * Configuration lookup that returns null for every argument.
 */
package unnamed;

public class ComponentRegistry {
    public static ClientConfiguration get(Object p0) { return null; }
}
