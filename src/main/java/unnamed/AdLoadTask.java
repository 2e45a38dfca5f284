/*
 * Pairs an AdLoader with a start time on the SystemClock.elapsedRealtime clock, to decide whether
 * the loader's ad has expired and to order loaders against each other. Building a task writes that
 * time into the loader as its cache time, and canLoad later rebuilds a task from the stored cache
 * time to ask isDue. isDue can apply a strategy-wide expiry to priority-0 loaders, then fall back
 * to the loader's own expiry while its group still holds it. compareTo and compareWith give the
 * sort order, with bidding loaders ranked by their own rules.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

// Every method times itself and prints the duration only above a very large threshold.
// Named AdSlot2 in the first commit, beside the unrelated Kotlin AdSlot2 (the app-facing ad slot); its users call it AdLoadTask.
public class AdLoadTask implements Comparable<Object> {
    public final AdLoader loader;
    /**
     * Milliseconds on the elapsedRealtime clock. isDue and getRemainingTime subtract it from
     * elapsedRealtime, so createAt needs a time from that clock, not from currentTimeMillis.
     */
    private final long startTime;
    private boolean active;
    private final String tag;

    /**
     * Writes the time into the loader as its cache time, so the most recently built task sets the
     * time that canLoad later measures from. A null loader throws NullPointerException when the
     * tag reads its name.
     */
    private AdLoadTask(AdLoader loader, long time) {
        this.tag = StringDecoder.decode("") + loader.getLoaderName();
        this.loader = loader;
        this.startTime = time;
        loader.setCacheTime(time);
        this.active = false;
    }

    /**
     * Returns false for a null loader or for a cache time of 0, which marks a loader that was
     * never stamped. Otherwise it rebuilds a task at the cached time and returns isDue, so true
     * means the cached ad has expired; rebuilding calls setCacheTime with the same value, leaving
     * it unchanged.
     */
    public static boolean canLoad(AdLoader loader) {
        long begin = System.currentTimeMillis();
        long cost;
        boolean due;
        if (loader != null && loader.getCacheTime() != 0L) {
            due = createAt(loader, loader.getCacheTime()).isDue();
            cost = System.currentTimeMillis() - begin;
            if (cost > 1736418431393L) {
                System.out.println(cost + "");
            }

            return due;
        } else {
            cost = System.currentTimeMillis() - begin;
            if (cost > 1736418431393L) {
                System.out.println(cost + "");
            }

            return false;
        }
    }

    /**
     * Stamps the task with the current elapsedRealtime, which also becomes the loader's cache
     * time.
     */
    public static AdLoadTask createNow(AdLoader loader) {
        long begin = System.currentTimeMillis();
        AdLoadTask slot = createAt(loader, SystemClock.elapsedRealtime());
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return slot;
    }

    public static AdLoadTask createAt(AdLoader loader, long time) {
        long begin = System.currentTimeMillis();
        AdLoadTask slot = new AdLoadTask(loader, time);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return slot;
    }

    /**
     * A priority of 0 is what isDue and compareWith treat specially; a null loader does not count
     * as priority 0.
     */
    private boolean isIdle(AdLoader loader) {
        long begin = System.currentTimeMillis();
        boolean idle;
        if (loader != null && loader.getPriority() == 0) {
            idle = true;
        } else {
            idle = false;
        }

        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return idle;
    }

    /**
     * The argument must be an AdLoadTask: other types throw ClassCastException, and null throws
     * NullPointerException in compareWith.
     */
    @Override
    public int compareTo(Object other) {
        long begin = System.currentTimeMillis();
        int result = this.compareWith((AdLoadTask) other);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return result;
    }

    @Override
    public String toString() {
        long begin = System.currentTimeMillis();
        // Joins the loader's fields, using an empty group name when the loader has no group; the
        // loader's ad source must not be null.
        String result = StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getPriority() + StringDecoder.decode("") + this.loader.getWeight() + StringDecoder.decode("") + this.loader.getPlacementId() + StringDecoder.decode("") + this.loader.getAdSource().getSourceName() + StringDecoder.decode("") + this.loader.getScore() + StringDecoder.decode("") + this.loader.getState() + '}' + StringDecoder.decode("") + (this.loader.getGroup() == null ? "" : this.loader.getGroup().getGroupName()) + StringDecoder.decode("");
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return result;
    }

    public boolean isDue() {
        long begin = System.currentTimeMillis();
        boolean idle = this.isIdle(this.loader);
        int expireMinutes;
        // Only priority-0 loaders with the unified-expire flag on use the strategy config's
        // expireMinutes, and only when that config exists; all others use the loader's own
        // expireMinutes.
        if (idle && FeatureFlags.getInstance().isUnifiedExpireEnabled()) {
            if (PositionCacheStore.getStrategyConfig() != null) {
                expireMinutes = PositionCacheStore.getStrategyConfig().expireMinutes;
            } else {
                expireMinutes = this.loader.getExpireMinutes();
            }
        } else {
            expireMinutes = this.loader.getExpireMinutes();
        }

        // The task is expired once elapsed time reaches the limit. For a 30-minute limit that is
        // 1_800_000 ms, so a task started at 10_000 is expired from elapsedRealtime 1_810_000 on;
        // a limit of 0 makes every task expired at once.
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        TimeUnit unit = TimeUnit.MINUTES;
        boolean expired;
        if (elapsed >= unit.toMillis((long) expireMinutes)) {
            expired = true;
        } else {
            expired = false;
        }

        AdLogger.log(this.tag, StringDecoder.decode("") + this.loader.getLoaderName() + StringDecoder.decode("") + this.loader.getPlacementId() + StringDecoder.decode("") + Integer.toHexString(this.hashCode()) + StringDecoder.decode("") + idle + StringDecoder.decode("") + elapsed / 1000L + StringDecoder.decode("") + expireMinutes + StringDecoder.decode(""));

        LoaderGroup group = this.loader.getGroup();
        // Only an expired priority-0 loader is checked again; a loader that has not reached its
        // limit stays not due, whatever its group.
        if (expired && idle) {
            // Whether the loader is still held by its group decides if its own expiry applies instead
            boolean held;
            // With no group, or a group of one of the listed ad types, only the parent group
            // counts as holding the loader; a loader without a parent group is not held.
            if (group == null || group.isSplashType() || group.isInterstitialType() || group.isRewardType() || group.isFullScreenType() || group.isFeedType() || group.isBannerType()) {
                if (this.loader.getParentGroup() != null && this.loader.getParentGroup().hasLoader(this.loader)) {
                    held = true;
                } else {
                    held = false;
                }

                AdLogger.log(this.tag, StringDecoder.decode("") + held);
            } else {
                // For any other group type, the parent group is checked if there is one, else the
                // loader's own group.
                LoaderGroup owner;
                if (this.loader.getParentGroup() != null) {
                    owner = this.loader.getParentGroup();
                } else {
                    owner = this.loader.getGroup();
                }

                if (owner != null && owner.hasLoader(this.loader)) {
                    held = true;
                } else {
                    held = false;
                }

                AdLogger.log(this.tag, StringDecoder.decode("") + held);
            }

            // While the loader is held, its own expiry replaces the strategy one. With a strategy
            // limit of 30 minutes, an own limit of 60 and 31 minutes elapsed, the task is no
            // longer due.
            if (held) {
                int ownExpireMinutes = this.loader.getExpireMinutes();
                boolean ownExpired = true;
                if (elapsed < unit.toMillis((long) ownExpireMinutes)) {
                    ownExpired = false;
                }

                AdLogger.log(this.tag, StringDecoder.decode("") + this.loader.getLoaderName() + StringDecoder.decode("") + this.loader.getPlacementId() + StringDecoder.decode("") + ownExpireMinutes + StringDecoder.decode("") + ownExpired);
                expired = ownExpired;
            } else {
                // The loader is not held, so the strategy-based expiry stands and the task is due.
                AdLogger.log(this.tag, StringDecoder.decode("") + this.loader.getLoaderName() + StringDecoder.decode("") + this.loader.getPlacementId() + StringDecoder.decode("") + expireMinutes + StringDecoder.decode(""));
            }
        } else if (expired) {
            AdLogger.log(this.tag, StringDecoder.decode("") + this.loader.getLoaderName() + StringDecoder.decode("") + this.loader.getPlacementId() + StringDecoder.decode("") + expireMinutes + StringDecoder.decode(""));
        }

        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return expired;
    }

    /**
     * Counts down from the loader's own expireMinutes only, never the strategy limit, so for
     * priority-0 loaders it can disagree with isDue. A 30-minute limit with 10 minutes elapsed
     * leaves 1_200_000 ms, and an overrun gives 0 rather than a negative value.
     */
    public long getRemainingTime() {
        long begin = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        long remaining = Math.max(0L, this.loader.getExpireMinutes() * 60L * 1000L - elapsed);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1736418431393L) {
            System.out.println(cost + "");
        }

        return remaining;
    }

    /**
     * Set only through this method; a new task starts inactive, and nothing in this class reads
     * the flag except isActive.
     */
    public void setActive(boolean active) {
        long begin = System.currentTimeMillis();
        this.active = active;
        begin = System.currentTimeMillis() - begin;
        if (begin > 1736418431393L) {
            System.out.println(begin + "");
        }

    }

    /**
     * compareWith reads the other task's start time through here to break score ties between
     * bidding loaders.
     */
    public long getStartTime() {
        long begin = System.currentTimeMillis();
        long time = this.startTime;
        begin = System.currentTimeMillis() - begin;
        if (begin > 1736418431393L) {
            System.out.println(begin + "");
        }

        return time;
    }

    public boolean isActive() {
        long begin = System.currentTimeMillis();
        boolean result = this.active;
        begin = System.currentTimeMillis() - begin;
        if (begin > 1736418431393L) {
            System.out.println(begin + "");
        }

        return result;
    }

    // Higher score sorts first; loaders of the same bidding kind fall back to the earlier start time
    public int compareWith(AdLoadTask other) {
        long begin = System.currentTimeMillis();
        AdLoader own = this.loader;
        AdLoader others = other.loader;
        // The same loader object compares equal, even when the two tasks holding it differ.
        if (own == others) {
            begin = System.currentTimeMillis() - begin;
            if (begin > 1736418431393L) {
                System.out.println(begin + "");
            }

            return 0;
        } else if ((!own.isClientBidding() || !others.isClientBidding()) && (!own.isServerBidding() || !others.isServerBidding()) && (!own.isMultiBidding() || !others.isMultiBidding())) {
            // If either loader has priority 0, the higher score sorts first (scores 5 and 3 give
            // -1), and equal scores fall back to hashCode order.
            if (this.isIdle(own) || this.isIdle(others)) {
                int first;
                if (own.getScore() > others.getScore()) {
                    first = -1;
                } else if (own.getScore() < others.getScore()) {
                    first = 1;
                } else {
                    first = Integer.compare(own.hashCode(), others.hashCode());
                }

                begin = System.currentTimeMillis() - begin;
                if (begin > 1736418431393L) {
                    System.out.println(begin + "");
                }

                return first;
            } else if (own.getPriority() < others.getPriority()) {
                begin = System.currentTimeMillis() - begin;
                if (begin > 1736418431393L) {
                    System.out.println(begin + "");
                }

                return -1;
            } else if (own.getPriority() > others.getPriority()) {
                begin = System.currentTimeMillis() - begin;
                if (begin > 1736418431393L) {
                    System.out.println(begin + "");
                }

                return 1;
            } else if (own.getWeight() < others.getWeight()) {
                begin = System.currentTimeMillis() - begin;
                if (begin > 1736418431393L) {
                    System.out.println(begin + "");
                }

                return -1;
            } else if (own.getWeight() > others.getWeight()) {
                begin = System.currentTimeMillis() - begin;
                if (begin > 1736418431393L) {
                    System.out.println(begin + "");
                }

                return 1;
            } else {
                int result = Integer.compare(own.hashCode(), others.hashCode());
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1736418431393L) {
                    System.out.println(cost + "");
                }

                return result;
            }
        } else {
            int result;
            if (own.getScore() > others.getScore()) {
                result = -1;
            } else if (own.getScore() < others.getScore()) {
                result = 1;
            } else if (this.startTime < other.getStartTime()) {
                result = -1;
            } else if (this.startTime > other.getStartTime()) {
                result = 1;
            } else {
                result = Integer.compare(own.hashCode(), others.hashCode());
            }

            begin = System.currentTimeMillis() - begin;
            if (begin > 1736418431393L) {
                System.out.println(begin + "");
            }

            return result;
        }
    }
}
