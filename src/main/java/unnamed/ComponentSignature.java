/*
 * Builds a signature from three strings; it always returns null.
 */
package unnamed;

public class ComponentSignature {
    public static String buildSignature(String p0, String p1, String p2) { return null; }
}
