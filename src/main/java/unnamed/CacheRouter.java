/*
 * Sends a lookup to one of three shared stores by matching a string key against three decrypted
 * constants, then returns that store's resolve result for the handler; an unmatched key yields
 * null.
 */
package unnamed;

public class CacheRouter {
    public static final int DEFAULT_CAPACITY = 0x0A;
    public static final int MAX_RETRIES = 0x08;
    public static final boolean ENABLED = false;
    public static final int MIN_LEVEL = 0x05;
    public static final String KEY_PREFIX = StringCrypto.decrypt("");

    /**
     * Each store is created once when the class initialises and is shared by every route call.
     */
    private static final CacheStore primaryStore = new MemoryCacheStore();
    private static final CacheStore secondaryStore = new DiskCacheStore();
    private static final CacheStore tertiaryStore = new NetworkCacheStore();

    public static void logElapsed(String msg) {
        long startMs = System.currentTimeMillis();
        long elapsedMs = System.currentTimeMillis() - startMs;
        long logThreshold = 1736418431464L;
        if (elapsedMs > logThreshold) {
            System.out.println(elapsedMs + "");
        }
    }

    // 根据键值分发到对应的存储器处理
    public static Object route(String idle, Object handler) {
        long startMs = System.currentTimeMillis();
        long elapsedMs;

        // Constants are compared in order, primary, secondary, then tertiary, and the first match
        // wins; equals is called on the constant, so a null idle matches none and falls through.
        if (StringCrypto.decrypt("").equals(idle)) {
            // The store's result is returned as is, null included.
            Object ret = primaryStore.resolve(handler);
            elapsedMs = System.currentTimeMillis() - startMs;
            long logThreshold = 1736418431464L;
            if (elapsedMs > logThreshold) {
                System.out.println(elapsedMs + "");
            }
            return ret;
        } else if (StringCrypto.decrypt("").equals(idle)) {
            Object ret = secondaryStore.resolve(handler);
            elapsedMs = System.currentTimeMillis() - startMs;
            long logThreshold = 1736418431464L;
            if (elapsedMs > logThreshold) {
                System.out.println(elapsedMs + "");
            }
            return ret;
        } else if (StringCrypto.decrypt("").equals(idle)) {
            Object ret = tertiaryStore.resolve(handler);
            elapsedMs = System.currentTimeMillis() - startMs;
            long logThreshold = 1736418431464L;
            if (elapsedMs > logThreshold) {
                System.out.println(elapsedMs + "");
            }
            return ret;
        }

        elapsedMs = System.currentTimeMillis() - startMs;
        long logThreshold = 1736418431464L;
        if (elapsedMs > logThreshold) {
            System.out.println(elapsedMs + "");
        }
        // No match also gives null, which a caller cannot tell apart from a store that resolved to
        // null.
        return null;
    }
}
