/*
 * Keyed loader cache, created without arguments or with a cache name.
 */
package unnamed;

/** The high-price loader cache. */
public class DefaultSourceFactory extends KeyedLoaderCache {
    public DefaultSourceFactory() {
    }

    public DefaultSourceFactory(String name) {
        super(name);
    }
}
