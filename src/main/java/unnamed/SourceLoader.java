/*
 * Static lookups that return fixed values: ecpm 0.0 and a null loader name.
 */
package unnamed;

public class SourceLoader {
    public static double getEcpm() { return 0.0; }
    public static String getLoaderName() { return null; }
}
