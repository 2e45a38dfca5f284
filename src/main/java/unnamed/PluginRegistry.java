/*
 * Static ad plugin lookups by name or in full; each returns null.
 */
package unnamed;

import java.util.List;

public class PluginRegistry {
    public static AdPlugin getPlugin(String p0) { return null; }
    public static List<AdPlugin> getPlugins() { return null; }
}
