package unnamed;

/** CacheRouter's network store: holds no entries, so it resolves every handler to null ("no result" to the callers). */
public class NetworkCacheStore implements CacheStore {
    @Override
    public Object resolve(Object handler) {
        return null;
    }
}
