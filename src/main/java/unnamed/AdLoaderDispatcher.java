/*
 * Decides when ad loaders whose source type matches a fixed string should start loading, based on
 * a class-wide cache limit and two class-wide counters. setCacheLimit and setCounters write that
 * state, and hasPendingLoaders, isUninitialized, isExhausted and isAwaitingFill read it.
 * dispatchLoaders walks a set of tasks and hands live loaders to tryShowLoader until the chosen
 * counter's value is reached. onRequestResult handles one loader after a request: it may cap its
 * eCPM through tryFillWithRequest, then starts it through the same tryShowLoader path.
 * canReuseLoader compares two loaders' source types and exclusion flags, and tryFillWithRequest
 * relies on it when picking a competitor.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoaderDispatcher {

    /**
     * hasPendingLoaders is true only when the cache limit is strictly greater than this, so a
     * limit of 0 or below counts as idle.
     */
    private static final int IDLE_STATE = 0;

    public static final int ZERO_COUNT = 0;
    public static final int DEFAULT_COUNT = 0;

    /**
     * When both counters hold -1, isUninitialized is true and both dispatch paths stop early.
     * onRequestResult also passes it as the index to tryShowLoader, where the index only appears
     * in log text.
     */
    private static final int UNSET_COUNT = -1;

    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Stays null until the first setCacheLimit call; every reader treats null as false.
     */
    private static AtomicInteger cacheLimit = null;
    /**
     * dispatchLoaders reads firstCount when called with disposable true and secondCount otherwise.
     * Both start at 0, so isExhausted is true until setCounters gives one of them a nonzero value.
     */
    private static final AtomicInteger firstCount = new AtomicInteger(ZERO_COUNT);
    private static final AtomicInteger secondCount = new AtomicInteger(ZERO_COUNT);

    /**
     * Returns true only when the cache limit is positive, currentLoader has the first fixed source
     * type and is not excluded, and other has the second fixed type and is not excluded. Each
     * failed check breaks out with false. In tryFillWithRequest, a true result makes it skip the
     * top-ranked competitor and use the second one.
     */
    public static boolean canReuseLoader(String msg, AdLoader currentLoader, AdLoader other) {

        long start = System.currentTimeMillis();
        boolean result = false;

        // The do/while(false) serves as a breakable block, so every early exit still reaches the
        // shared timing code after it.
        do {
            if (!hasPendingLoaders()) {
                break;
            }
            if (null == currentLoader || null == currentLoader.getAdSource()) {
                break;
            }

            String type = currentLoader.getAdSource().getType();
            if (!StringCrypto.decrypt("").equals(type)) {
                break;
            }

            if (currentLoader.isExcluded() || null == other || null == other.getAdSource()) {
                break;
            }
            String otherType = other.getAdSource().getType();
            if (StringCrypto.decrypt("").equals(otherType) && !other.isExcluded()) {
                result = true;
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(msg, StringCrypto.decrypt(""));
                }
                break;
            }
            // Reached when other is present but its type or exclusion flag fails the check, so the
            // log includes the type that was seen.
            if (SdkManager.isLogEnabled()) {
                AdLogger.log(msg, StringCrypto.decrypt("") + otherType);
            }
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }

        return result;
    }


    /**
     * Calls startLoad only when the loader is non-null, not finished, has a source, and that
     * source's type matches the fixed string. Otherwise it only logs. The index is used only in
     * log messages.
     */
    public static void tryShowLoader(AdLoader currentLoader, int index) {

        long start = System.currentTimeMillis();

        do {
            if (null == currentLoader || currentLoader.isFinished() || null == currentLoader.getAdSource()) {
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(TAG, StringCrypto.decrypt("") + index + StringCrypto.decrypt(""));
                }
                break;
            }

            String type = currentLoader.getAdSource().getType();
            if (!StringCrypto.decrypt("").equals(type)) {
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(TAG, StringCrypto.decrypt("") + index + StringCrypto.decrypt("") + type);
                }
                break;
            }

            if (SdkManager.isLogEnabled()) {
                AdLogger.log(TAG, StringCrypto.decrypt("") + index + StringCrypto.decrypt(""));
            }
            currentLoader.startLoad();

        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Does nothing when the set is null or empty, when the counters are uninitialized or both
     * zero, or when the selected counter is below 1. It skips null tasks, due tasks, and tasks
     * with a null or finished loader without advancing the index. Each other loader goes to
     * tryShowLoader, and the loop stops once the index reaches the count. Example: count 2 and
     * tasks A (due), B, C, D in iteration order: A is skipped, B moves the index to 1, C moves it
     * to 2, and the loop breaks, so D is never touched. The iteration order is whatever the Set
     * implementation gives.
     */
    public static void dispatchLoaders(Set<AdLoadTask> pending, boolean disposable) {

        long start = System.currentTimeMillis();

        do {
            // Logged without checking SdkManager.isLogEnabled, unlike the other messages here.
            if (null == pending || pending.size() < 1) {
                AdLogger.log(TAG, StringCrypto.decrypt(""));
                break;
            }
            if (SdkManager.isLogEnabled()) {
                AdLogger.log(TAG, StringCrypto.decrypt("") + pending.toString());
            }

            // A pair such as (-1, 0) passes this check, but the count < 1 test below still stops
            // it.
            if (isUninitialized() || isExhausted()) {
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(TAG, StringCrypto.decrypt("") + firstCount.get() + StringCrypto.decrypt("") + secondCount.get());
                }
                break;
            }

            AtomicInteger counter = disposable ? firstCount : secondCount;
            int count = counter.get();
            if (SdkManager.isLogEnabled()) {
                AdLogger.log(TAG, StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + (disposable ? StringCrypto.decrypt("") : StringCrypto.decrypt("")));
            }

            // Negative counts, including -1 for a single unset counter, also end the dispatch
            // here.
            if (count < 1) {
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(TAG, StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + (disposable ? StringCrypto.decrypt("") : StringCrypto.decrypt("")));
                }
                break;
            }

            int index = 0;
            for (AdLoadTask task : pending) {
                if (null == task || task.isDue()) {
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.log(TAG, StringCrypto.decrypt("") + index + StringCrypto.decrypt("") + (task != null ? task.toString() : StringCrypto.decrypt("")));
                    }
                    continue;
                }

                AdLoader currentLoader = task.loader;
                if (null == currentLoader || currentLoader.isFinished()) {
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.log(TAG, StringCrypto.decrypt("") + index + StringCrypto.decrypt(""));
                    }
                    continue;
                }
                if (SdkManager.isLogEnabled()) {
                    logLoaderState(StringCrypto.decrypt(""), currentLoader, currentLoader.getLoadInfo());
                }

                tryShowLoader(currentLoader, index);

                // The index counts every loader passed to tryShowLoader, including ones it
                // declined because of their source type.
                index++;
                if (index < count) {
                    continue;
                }

                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(TAG, StringCrypto.decrypt(""));
                }
                break;
            }

            if (SdkManager.isLogEnabled()) {
                AdLogger.log(TAG, StringCrypto.decrypt(""));
            }
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sets an eCPM limit on currentLoader from the strongest competitor found by two lookups. One
     * lookup goes through AdLoaderFactory3; the other runs only if the second ad source is a
     * NestedLoaderProvider. Entries 0 and 1 of each result are read. If either lookup's first
     * loader has a higher eCPM than currentLoader, the method leaves without setting a limit.
     * currentLoader is dereferenced without a null check, so callers must pass a non-null loader.
     */
    private static void tryFillWithRequest(AdPositionManager qr, AdLoader currentLoader) {

        long start = System.currentTimeMillis();

        do {
            if (null == qr) {
                break;
            }
            if (currentLoader.isExcluded()) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                break;
            }

            String key = qr.getAdPosKey();
            String failMsg = qr.getAdTag();
            logLoaderState(StringCrypto.decrypt(""), currentLoader, failMsg);
            AdLoader[] result = AdLoaderFactory3.findLoaders(key, qr, null, true, true);
            AdLoader cached = null;

            if (null != result && null != result[0]) {
                logLoaderState(StringCrypto.decrypt(""), result[0], failMsg);
                logLoaderState(StringCrypto.decrypt(""), result[1], failMsg);
                if (result[0].getEcpm() > currentLoader.getEcpm()) {
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    break;
                }
                // If the top result is currentLoader itself, or canReuseLoader approves it, the
                // second entry is used instead, and that entry may be null.
                cached = (result[0].equals(currentLoader) || canReuseLoader(StringCrypto.decrypt(""), currentLoader, result[0])) ? result[1] : result[0];
                logLoaderState(StringCrypto.decrypt(""), result[1], failMsg);
            }
            if (qr.getAdSource2() instanceof NestedLoaderProvider) {
                result = ((NestedLoaderProvider) qr.getAdSource2()).loadLoaders(qr.getPositionKey(), null, true);
                if (null != result && null != result[0]) {
                    logLoaderState(StringCrypto.decrypt(""), result[0], failMsg);
                    logLoaderState(StringCrypto.decrypt(""), result[1], failMsg);
                    if (result[0].getEcpm() > currentLoader.getEcpm()) {
                        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        break;
                    }
                    // The second lookup replaces cached only with a candidate of higher eCPM. When
                    // its top entry is currentLoader, only entry 1 is considered.
                    if (result[0].equals(currentLoader)) {
                        if ((null != result[1]) && (null == cached || cached.getEcpm() < result[1].getEcpm())) {
                            cached = result[1];
                        }
                    } else if (null == cached || cached.getEcpm() < result[0].getEcpm()) {
                        // The comparison uses result[0]'s eCPM, while the value assigned is
                        // result[1] whenever canReuseLoader returns true.
                        cached = canReuseLoader(StringCrypto.decrypt(""), currentLoader, result[0]) ? result[1] : result[0];
                    }
                }
            }

            logLoaderState(StringCrypto.decrypt(""), cached, failMsg);
            // With no competitor, the limit is the loader's own eCPM.
            if (null == cached) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + currentLoader.getEcpm());
                currentLoader.setEcpmLimit(currentLoader.getEcpm());
            } else {
                // The sum is taken in BigDecimal and then turned back into a double. Example: base
                // eCPM 3.7 and current 5.0 give offset 4.7 and limit min(5.0, 4.7) = 4.7. With
                // current 4.0, the limit is 4.0.
                final double offset = BigDecimal.valueOf(cached.getBaseEcpm()).add(BigDecimal.valueOf(1.0)).doubleValue();
                final double limit = Math.min(currentLoader.getEcpm(), offset);
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + limit);
                currentLoader.setEcpmLimit(limit);
            }
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The first call creates the holder, and later calls reuse it. A positive max makes
     * hasPendingLoaders true, and exactly 2 makes isAwaitingFill true.
     */
    public static void setCacheLimit(int max) {

        long start = System.currentTimeMillis();

        if (null == cacheLimit) {
            cacheLimit = new AtomicInteger(max);
        }
        cacheLimit.set(max);

        if (SdkManager.isLogEnabled()) {
            AdLogger.log(TAG, StringCrypto.decrypt("") + max);
        }

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Acts only on a loader whose source type matches the fixed string. When qr is present and
     * hasFlag1 is set, it fills through tryFillWithRequest if the loader supports filling, and
     * otherwise only logs. Unless the counters are uninitialized or both zero, it then hands the
     * loader to tryShowLoader, which rechecks the type and the finished flag. No shown method
     * decrements the counters.
     */
    public static void onRequestResult(AdPositionManager qr, AdLoader loader) {

        long start = System.currentTimeMillis();

        do {
            if (null == loader || null == loader.getAdSource()) {
                break;
            }

            String type = loader.getAdSource().getType();
            if (!StringCrypto.decrypt("").equals(type)) {
                break;
            }

            // A null qr skips eCPM capping but still allows the start below.
            if (null != qr) {
                if (qr.hasFlag1()) {
                    if (loader.supportsFill()) {
                        tryFillWithRequest(qr, loader);
                    } else {
                        logLoaderState(StringCrypto.decrypt(""), loader, "");
                    }
                } else if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + qr.hasFlag1());
                }
            }

            if (isUninitialized() || isExhausted()) {
                break;
            }
            tryShowLoader(loader, UNSET_COUNT);
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * True only after setCacheLimit has been called with a positive value.
     */
    public static boolean hasPendingLoaders() {

        long start = System.currentTimeMillis();
        boolean result = false;

        do {
            if (null == cacheLimit) {
                break;
            }
            result = cacheLimit.get() > IDLE_STATE;
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * A null loader produces no output, which absorbs the possibly null result[1] and cached
     * values that tryFillWithRequest passes in. A missing source prints a fixed string in place of
     * the type.
     */
    private static void logLoaderState(String msg, AdLoader loader, String extra) {

        long start = System.currentTimeMillis();

        do {
            if (null == loader) {
                break;
            }

            if (SdkManager.isLogEnabled()) {
                AdLogger.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + msg +
                                StringCrypto.decrypt("") + (null != loader.getAdSource() ? loader.getAdSource().getType() : StringCrypto.decrypt("")) +
                                StringCrypto.decrypt("") + loader.getEcpm() + StringCrypto.decrypt("") + loader.getStatus() +
                                StringCrypto.decrypt("") + loader.getSourceId() + StringCrypto.decrypt("") + loader.getPriority() +
                                StringCrypto.decrypt("") + loader.getLoadMode() + StringCrypto.decrypt("") + loader.getCacheState() +
                                StringCrypto.decrypt("") + loader.getLoadInfo() + StringCrypto.decrypt("") + extra);
            }
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Both counters must equal -1. For example, setCounters(-1, 3) leaves this false.
     */
    public static boolean isUninitialized() {

        long start = System.currentTimeMillis();
        boolean result = firstCount.get() == UNSET_COUNT && secondCount.get() == UNSET_COUNT;

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * False while the cache limit is still null; otherwise true only for a limit of exactly 2.
     */
    public static boolean isAwaitingFill() {

        long start = System.currentTimeMillis();
        boolean result = false;

        do {
            if (null == cacheLimit) {
                break;
            }
            result = cacheLimit.get() == 2;
        } while (false);

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Both counters must be zero. This holds at class load, before any setCounters call.
     */
    public static boolean isExhausted() {

        long start = System.currentTimeMillis();
        boolean result = firstCount.get() == 0 && secondCount.get() == 0;

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Writes both counters without validation, as two separate atomic sets, so a reader running in
     * between can see the new first value with the old second one.
     */
    public static void setCounters(int count1, int count2) {

        long start = System.currentTimeMillis();

        firstCount.set(count1);
        secondCount.set(count2);

        if (SdkManager.isLogEnabled()) {
            AdLogger.log(TAG, StringCrypto.decrypt("") + firstCount.get() + StringCrypto.decrypt("") + secondCount.get());
        }

        final long duration = System.currentTimeMillis() - start;
        if (duration > 1736418431380L) {
            System.out.println(duration + "");
        }
    }
}
