package unnamed;

/** CacheRouter's disk store: holds no entries, so it resolves every handler to null ("no result" to the callers). */
public class DiskCacheStore implements CacheStore {
    @Override
    public Object resolve(Object handler) {
        return null;
    }
}
