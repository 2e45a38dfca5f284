/*
 * Wraps an AdPlugin as an AdRequest; the plugin passed in is not stored.
 */
package unnamed;

public class PluginAdapter extends AdRequest {
    public PluginAdapter(AdPlugin p0) {
    }
}
