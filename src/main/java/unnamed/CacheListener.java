/*
 * Listener whose cache-update hook ignores the map unless a subclass overrides it.
 */
package unnamed;

import java.util.HashMap;

public class CacheListener {
    public void onCacheUpdated(HashMap<Integer, AdLoadTask> p0) {}
}
