package unnamed;

/** One of the stores CacheRouter sends a keyed request to: turns the handler into its result, or null when it has none. */
public interface CacheStore {
    Object resolve(Object handler);
}
