package unnamed;

/** CacheRouter's memory store: holds no entries, so it resolves every handler to null ("no result" to the callers). */
public class MemoryCacheStore implements CacheStore {
    @Override
    public Object resolve(Object handler) {
        return null;
    }
}
