/*
 * Keyed loader cache, built unnamed or with a name for KeyedLoaderCache.
 */
package unnamed;

/** The request loader cache. */
public class DefaultRequestFactory extends KeyedLoaderCache {
    public DefaultRequestFactory() {
    }

    public DefaultRequestFactory(String name, boolean named) {
        super(name);
    }
}
