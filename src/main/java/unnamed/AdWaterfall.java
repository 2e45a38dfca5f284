/*
 * Keeps one level of an ad waterfall: a doubly linked chain of AdLoader objects running from
 * headLoader to tailLoader, plus settings copied from a SessionState and an optional parent level
 * of the same class. Loaders enter through appendLoader2 (at the tail), appendLoader (moved to the
 * head) or startLoader (becoming the whole chain), and leave through removeLoader, which either
 * unlinks them here or hands them to the level that owns them. Loads go to BackgroundExecutor3
 * through loadAndRecord or loadAndReport, which skip a loader already marked as started and then
 * call the abstract hooks a subclass supplies. Chain scans decide readiness, position and the best
 * loaded loader, and tryShowNext can swap in a loader taken from AdLoaderCache. computeWeights
 * turns per-key weights into PlatformInfo records that it dispatches, stores on this level and its
 * parents, and hands to the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Subclasses supply the loading, showing, cancelling and release behaviour through the abstract
 * methods; the chain bookkeeping, readiness scans and weight handling here work only through
 * AdLoader's prev/next links and flags.
 */
public abstract class AdWaterfall {
    /**
     * Taken from the session's page count; getPriority returns it, computeWeights passes it into
     * every PlatformInfo it creates, and the constructor copies it to sourceType.
     */
    private final int slotType;
    /**
     * Bound to the main looper; destroy removes every callback and message posted to it, so work
     * queued on it does not run after the level is destroyed.
     */
    public final Handler mainHandler;

    public final String appKey;
    public final AdContainer reporter;
    public final AdPositionManager adRequest;
    public final String adTypeName;
    public final String posId;
    public String unitId;
    /**
     * May be null from the start and is set to null by destroy, so dispatchError checks it before
     * each use.
     */
    @Nullable public AdCallback adCallback;
    public final Context context;
    /**
     * First loader of the chain; isEmpty, the index and count walks, and every readiness scan
     * start here and follow getNext until null.
     */
    public AdLoader headLoader;
    /**
     * Last loader of the chain; appendLoader2 links new loaders after it, so it must be set
     * whenever headLoader is.
     */
    public AdLoader tailLoader;
    public List<AdLoader> loaderList;
    /**
     * computeWeights hands a PlatformInfo to each loader of the chain only when this value is 0.
     */
    public final int level;
    public int loadCount;
    public SessionState.Slot priceHolder;
    /**
     * Set only through setParent, which requires the same runtime class; destroy passes on to it,
     * maybeRequest starts loading only when it is null, and computeWeights walks up through it.
     */
    public AdWaterfall parent;
    /**
     * Returned by isOpen; the constructor starts it at false.
     */
    public boolean loading;
    public boolean destroyed = false;
    public long timeoutValue;
    /**
     * Set by checkLoadFinished once no loader is still loading, and returned by isFinished.
     */
    public boolean filled;
    public String logTag;
    public String logPrefix;
    /**
     * Read once from FeatureFlags at construction, so a later change of the flag does not reach an
     * existing level.
     */
    public boolean biddingStarted;
    /**
     * Returned by both isLoading and isBidding; while it is true, loadAndReport also reports each
     * started loader to AdParamsProvider.
     */
    public boolean bidding;
    /**
     * Trace text built up by the chain operations; validateChain sends its whole contents with the
     * report when it finds a loop.
     */
    public StringBuffer sb;
    public boolean bidEnabled;
    public boolean logLevel;
    public boolean useCache;
    @Nullable public final String extraInfo;
    public boolean isPaused;
    public final int timeoutCode;
    /**
     * Set when a loader is moved to the head by appendLoader or installed by tryShowNext, and
     * returned by isShowing.
     */
    public boolean hasPendingAd;
    /**
     * Per-key PlatformInfo records from the last computeWeights call, null when that call got an
     * empty map; the same map object is shared with the level passed to computeWeights and its
     * parents.
     */
    public Map<String, AdEvent.PlatformInfo> resultMap;

    /**
     * Copies the session's values once; later changes to the SessionState do not reach this level
     * except through the shared objects it hands over, such as the request, the callback and the
     * slot.
     */
    public AdWaterfall(SessionState config) {
        // The request must be assigned first, because adTypeName and logTag are read from it a few
        // lines below.
        this.adRequest = config.getConfig();
        this.unitId = config.getTag();
        this.level = config.getVersion();
        this.posId = config.getPath();
        this.appKey = config.getPathValue();
        this.adTypeName = this.adRequest.getPositionKey();
        this.adCallback = config.getListener();
        this.reporter = config.getRecord();
        this.context = config.getContext();
        this.slotType = config.getPageCount();
        this.priceHolder = config.getSlot();
        this.loadCount = config.getTagValue();
        this.loading = false;
        this.logTag = this.adRequest.getAdSource() + StringCrypto.decrypt("");
        this.loaderList = new ArrayList<>();
        this.biddingStarted = FeatureFlags.getInstance().isBiddingEnabled();
        this.sb = new StringBuffer();
        this.logLevel = config.isActive();
        this.useCache = config.isEnabled();
        this.extraInfo = config.getUrl();
        this.timeoutCode = config.getLevel();
        this.isPaused = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The three tags and the tracking keys are filled last because they copy unitId,
        // adTypeName, posId and slotType, which must already be set; unitId stays writable, but
        // the tags keep the value it had here.
        this.loadTag = this.showNextAdTag = this.loadedTag = this.unitId;
        this.trackKey = this.adTypeName;
        this.adKey = this.posId;
        this.sourceType = this.slotType;
    }

    /**
     * Starts one loader through the subclass's loadAd: the loader's onLoadStart runs first, then
     * loadStarted is set, then loadAd runs, so a second call for the same loader, including one
     * made from inside loadAd, returns at once.
     */
    private void loadAndRecord(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        if (adLoader.loadStarted) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431340L) {
                System.out.println(cost + "");
            }
            return;
        }
        adLoader.onLoadStart();
        adLoader.loadStarted = true;
        loadAd(adLoader);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Same start guard as loadAndRecord, but hands the loader to onLoaderAttached instead of
     * loadAd and, while bidding is set, reports the loader's position data with the current time.
     */
    private void loadAndReport(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        if (adLoader.loadStarted) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431340L) {
                System.out.println(cost + "");
            }
            return;
        }
        adLoader.onLoadStart();
        adLoader.loadStarted = true;
        onLoaderAttached(adLoader);
        if (this.bidding) {
            AdParamsProvider.getInstance().reportWaterfall(false, adLoader.getPositionConfig().getSlotType(), adLoader.getRequestId(), adLoader.getPositionConfig().getPlacement(), adLoader.getAdId(), adLoader.getAdType(), adLoader.getPositionConfig().getEffectiveRatio(), adLoader.getPositionConfig().getName(), false, System.currentTimeMillis());
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    public abstract void requestLoad();

    /**
     * Takes a loader out of whichever level owns it; when z is true the loader is also destroyed,
     * but only if this level owns it, otherwise the destroy is left to the owning level it is
     * passed on to.
     */
    private void removeLoader(AdLoader adLoader, boolean z) {

        long t = System.currentTimeMillis();
        if (adLoader == null) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Three cases: owned here, owned by another level (passed on to it), or owned by none, in
        // which case only trace text is written when it still has links.
        AdWaterfall waterfall = adLoader.getWaterfall();
        if (waterfall == this) {
            AdLoader first = this.headLoader;
            // When the loader is not the head, the walk from the head finds it or runs off the
            // end, leaving first null for a loader that is not in this chain, which then only gets
            // the destroy step.
            if (adLoader != first) {
                while (first != null && first != adLoader) {
                    first = first.getNext();
                }
                if (first == this.headLoader) {
                    first = null;
                }
            }
            // The head case only moves headLoader forward; the tail case moves tailLoader back and
            // cuts the link to it; a middle loader has its neighbours joined to each other.
            // Afterwards its own links are cleared so it cannot lead a walk back into the chain.
            if (first != null) {
                if (first == this.headLoader) {
                    this.headLoader = first.getNext();
                } else if (first == this.tailLoader) {
                    this.tailLoader = first.getPrev();
                    if (first.getPrev() != null) {
                        first.getPrev().setNext(null);
                    }
                } else {
                    if (first.getPrev() != null) {
                        first.getPrev().setNext(first.getNext());
                    }
                    if (first.getNext() != null) {
                        first.getNext().setPrev(first.getPrev());
                    }
                }
                first.setPrev(null);
                first.setNext(null);
            }
            if (z) {
                adLoader.destroy();
            }
        } else if (waterfall != null) {
            waterfall.removeLoader(adLoader, z);
        } else if (adLoader.getPrev() != null || adLoader.getNext() != null) {
            this.sb.append(StringCrypto.decrypt(""));
            this.sb.append(StringCrypto.decrypt(""));
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    public abstract void onLoaderAttached(AdLoader adLoader);

    /**
     * Marks the level destroyed, drops the callback, destroys the parent level in turn and clears
     * the main-thread queue; the loaders in the chain are left as they are.
     */
    public void destroy() {

        long t = System.currentTimeMillis();
        this.destroyed = true;
        this.adCallback = null;
        AdWaterfall waterfall = this.parent;
        if (waterfall != null) {
            waterfall.destroy();
        }
        // Passing null removes every callback and message on this handler, not only those of one
        // token.
        this.mainHandler.removeCallbacksAndMessages(null);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * True when headLoader is null, which is how clearHead and removing the last loader make the
     * level empty.
     */
    public boolean isEmpty() {

        long t = System.currentTimeMillis();
        boolean ret = this.headLoader == null;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Returns slotType, the session's page count captured at construction.
     */
    public int getPriority() {

        long t = System.currentTimeMillis();
        int ret = this.slotType;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431338L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Leaves the decision to the loader itself; validateChain stops at the first loader for which
     * this is false.
     */
    public boolean isLoaderUsable(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        boolean ret = adLoader.isUsable();
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Walks the whole chain, so the cost grows with its length; an empty chain gives 0, and a
     * chain A, B, C gives 3.
     */
    public int getLoaderCount() {

        long t = System.currentTimeMillis();
        AdLoader adLoader = this.headLoader;
        int i = 0;
        while (adLoader != null) {
            adLoader = adLoader.getNext();
            i++;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return i;
    }

    public abstract void showAd(Activity activity, int i);

    /**
     * Makes the given loader the whole chain, setting it as both head and tail; loaders linked
     * before are not unlinked here.
     */
    public void startLoader(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        this.sb.append(StringCrypto.decrypt(""));
        this.tailLoader = adLoader;
        this.headLoader = adLoader;
        // A loader with no owner first goes through insertLoader, which takes the ownerless path
        // of removeLoader and so only writes trace text when it still has links; head and tail are
        // set again afterwards and the loader is claimed by this level.
        if (adLoader.getWaterfall() == null) {
            this.sb.append(StringCrypto.decrypt(""));
            insertLoader(adLoader);
            this.tailLoader = adLoader;
            this.headLoader = adLoader;
            adLoader.setWaterfall(this);
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * True only when every loader has finished loading and none succeeded, so an empty chain also
     * gives true; for A finished and failed, then B finished and succeeded, it returns false at B.
     */
    public boolean allLoadersReady() {

        long t = System.currentTimeMillis();
        AdLoader first = this.headLoader;
        while (first != null) {
            // An unfinished loader and a finished, successful one both stop the walk with false,
            // so reaching the end means every loader failed.
            if (first.loadFinished) {
                if (first.loadSucceeded) {
                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1736418431339L) {
                        System.out.println(cost + "");
                    }
                    return false;
                }
                first = first.getNext();
            } else {
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return false;
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return true;
    }

    public abstract void cancelLoad();

    public abstract boolean isReady();

    public abstract AdLoader getFirstLoader(boolean z);

    /**
     * Counts the steps from the head to the given loader: in A, B, C, loader C gives 2, and a
     * loader that is not in the chain gives 3, the chain length; only an empty chain gives -1.
     */
    public int getLoaderIndex(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        AdLoader first = this.headLoader;
        if (first != null) {
            int i = 0;
            while (first != null && first != adLoader) {
                i++;
                first = first.getNext();
            }
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return i;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return -1;
    }

    /**
     * Hands loadAndRecord for this loader to BackgroundExecutor3 with the flag false, so the
     * loader's start and loadAd run when the executor runs the task, not inside this call.
     */
    public void loadOnMainThread(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> loadAndRecord(adLoader), false);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the bidding flag, the same value as isBidding.
     */
    public boolean isLoading() {

        long t = System.currentTimeMillis();
        boolean ret = this.bidding;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public long getTimeout() {

        long t = System.currentTimeMillis();
        long ret = this.timeoutValue;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431338L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public String getSlotId() {

        long t = System.currentTimeMillis();
        String ret = this.unitId;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Builds the error for a loader that produced no ad: the code is 605 when the loader carries
     * flag 8 (set by tryShowAd), else 503 when z or z2 is true, else -500; the message depends on
     * z and flag 8.
     */
    public AdError2 buildErrorResult(AdLoader adLoader, boolean z, boolean z2) {

        long t = System.currentTimeMillis();
        String msg = z ? adLoader.hasFlag(8) ? StringCrypto.decrypt("") : StringCrypto.decrypt("") : StringCrypto.decrypt("");
        int code = adLoader.hasFlag(8) ? 605 : (z || z2) ? 503 : -500;
        AdError2 result = new AdError2(code, msg);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * True when nothing before the given loader still blocks it: every earlier loader has
     * finished, and any that succeeded has been consumed. The walk starts at headLoader, so the
     * chain must not be empty unless the given loader is null.
     */
    public boolean allPrecedingReady(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        AdLoader current = this.headLoader;
        while (current != adLoader) {
            if (!current.loadFinished) {
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            // A loaded ad that has not yet been consumed ranks ahead of this loader, so the answer
            // is false.
            if (current.loadSucceeded && !current.consumed) {
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            current = current.getNext();
            // Loaders with a higher sort order than the given one do not count, so the walk stops
            // at the first of them; with sort orders 1, 1, 2 and the given loader at 1, only the
            // loaders up to the given one are checked.
            if (current == null || current.getSortOrder() > adLoader.getSortOrder()) {
                break;
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return true;
    }

    public void setTimeoutValue(long j) {

        long t = System.currentTimeMillis();
        this.timeoutValue = j;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431338L) {
            System.out.println(cost + "");
        }
    }

    public void addObserver(Observer observer) {
        long t = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    public boolean isDestroyed() {

        long t = System.currentTimeMillis();
        boolean ret = this.destroyed;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public abstract void release();

    /**
     * Leaves the choice to the request's chooseLoader, with z passed through and false as the
     * second flag.
     */
    public AdLoader findNextLoader(boolean z) {

        long t = System.currentTimeMillis();
        AdLoader ret = pollLoader(z, false);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Only a root level (one with no parent) whose chain passes validateChain asks the subclass to
     * load; a child level or a chain with an unusable loader does nothing.
     */
    public void maybeRequest() {

        long t = System.currentTimeMillis();
        if (this.parent == null && validateChain()) {
            AdLogger.debug(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
            requestLoad();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Ranks two loaders by ecpm, then priority, then sort order, returning 1 when the first ranks
     * higher and -1 otherwise; a non-null loader ranks above null, and two nulls give 0.
     */
    public int compareLoaders(AdLoader adLoader, AdLoader adLoader2) {

        long t = System.currentTimeMillis();
        int ret = -1;
        // With a null and b not null the result is -1, with a not null and b null it is 1, and
        // with both null it is 0.
        if (adLoader == null || adLoader2 == null) {
            if (adLoader == null || adLoader2 != null) {
                if (adLoader != null || adLoader2 == null) {
                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1736418431339L) {
                        System.out.println(cost + "");
                    }
                    return 0;
                }
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return 1;
        }
        // Two non-null loaders never give 0: equal ecpm, priority and sort order fall through to
        // -1, so swapping the arguments gives -1 both ways.
        if (adLoader.getEcpm() == adLoader2.getEcpm()) {
            if (adLoader.getPriority() == adLoader2.getPriority()) {
                if (adLoader.getSortOrder() > adLoader2.getSortOrder()) {
                    ret = 1;
                }
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return ret;
            }
            if (adLoader.getPriority() > adLoader2.getPriority()) {
                ret = 1;
            }
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        if (adLoader.getEcpm() > adLoader2.getEcpm()) {
            ret = 1;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public void recordEvent(String str, AdLoader adLoader) {

        long t = System.currentTimeMillis();
        this.adRequest.setLoaderForPosition(str, adLoader);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Checks a loader against the channel rule; true means the loader was flagged with flag 8 and
     * marked filtered, which buildErrorResult later turns into code 605, and false means it was
     * left alone.
     */
    public boolean tryShowAd(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        String channel = adLoader.params.getChannel();
        // While SdkManager logging is on and AdLoadUtils.channel is set, that channel replaces the
        // loader's own, both in its params and for the check below.
        if (SdkManager.isLogEnabled() && !TextUtils.isEmpty(AdLoadUtils.channel)) {
            adLoader.params.setChannel(AdLoadUtils.channel);
            channel = AdLoadUtils.channel;
        }
        if (!TextUtils.isEmpty(channel)) {
            AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adLoader.getSource() + StringCrypto.decrypt("") + adLoader.getAdId() + StringCrypto.decrypt(""));
            // An empty channel skips the check, so a loader without a channel always returns
            // false.
            if (AdLoadUtils.isAllowed(adLoader.getAdId(), channel)) {
                AdLogger.warn(this.logTag, StringCrypto.decrypt("") + adLoader.getAdId() + StringCrypto.decrypt("") + channel + StringCrypto.decrypt(""));
                adLoader.addFlag(8);
                adLoader.setFiltered(true);
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431340L) {
                    System.out.println(cost + "");
                }
                return true;
            }
            AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + channel + StringCrypto.decrypt(""));
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return false;
    }

    public boolean isShowing() {

        long t = System.currentTimeMillis();
        boolean ret = this.hasPendingAd;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public AdWaterfall getParent() {

        long t = System.currentTimeMillis();
        AdWaterfall waterfall = this.parent;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return waterfall;
    }

    /**
     * Like loadOnMainThread, but the task is loadAndReport, so the subclass hears of the loader
     * through onLoaderAttached instead of loadAd.
     */
    public void scheduleLoad(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> loadAndReport(adLoader), false);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Links the loader after the current tail, or makes it the head of an empty chain, then claims
     * it and stores its position; the loader is expected to be unlinked and not already in this
     * chain.
     */
    public void appendLoader2(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        this.sb.append(StringCrypto.decrypt(""))
                .append(adLoader.getAdId()).append(StringCrypto.decrypt(""))
                .append(adLoader.getSortOrder()).append(StringCrypto.decrypt(""));
        if (this.headLoader == null) {
            this.headLoader = adLoader;
        } else {
            // headLoader being set means tailLoader must be set too, otherwise this call fails.
            this.tailLoader.setNext(adLoader);
            adLoader.setPrev(this.tailLoader);
        }
        this.tailLoader = adLoader;
        adLoader.setWaterfall(this);
        // The index is found by walking from the head after linking, so the third loader appended
        // gets 2 and each append costs time in proportion to the chain length.
        adLoader.setIndex(getLoaderIndex(adLoader));
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Marks the loader shown only when it belongs to this level's unit id, its load state is 0 and
     * the request's first flag is set; any other case does nothing.
     */
    public void onLoaderShown(@Nullable AdLoader adLoader) {

        long t = System.currentTimeMillis();
        if (adLoader != null && getSlotId().equals(adLoader.getUnitId()) && adLoader.getLoadState() == 0) {
            AdPositionManager request = this.adRequest;
            if (request != null && request.hasFlag1()) {
                adLoader.markShown();
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Moves the loader to the front of this chain, so it becomes the one getLoaderIndex reports as
     * 0; the current head is left in place, and a loader from elsewhere is first detached from its
     * owner without being destroyed.
     */
    public void appendLoader(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        this.sb.append(StringCrypto.decrypt(""))
                .append(adLoader.getAdId()).append(StringCrypto.decrypt(""))
                .append(adLoader.getSortOrder()).append(StringCrypto.decrypt(""));
        if (adLoader == this.headLoader) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return;
        }
        this.sb.append(StringCrypto.decrypt(""));
        // Detaching first keeps the loader from staying linked in its old position or in another
        // level's chain when it is put at the head.
        loadAndNotify(adLoader, false);
        if (this.headLoader != null) {
            this.headLoader.setPrev(adLoader);
            adLoader.setNext(this.headLoader);
            // After the insert the old head is second; if nothing follows it, it is now the tail.
            if (this.headLoader.getNext() == null) {
                this.tailLoader = this.headLoader;
            }
        } else {
            adLoader.setPrev(null);
            adLoader.setNext(null);
            this.tailLoader = adLoader;
        }
        this.headLoader = adLoader;
        // Moving a loader to the front marks the level as holding an ad to show, which isShowing
        // reports.
        this.hasPendingAd = true;
        adLoader.setWaterfall(this);
        adLoader.setIndex(getLoaderIndex(adLoader));
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Leaves the search to AdLoaderFactory3 with this level's position id and request, the given
     * loader and z.
     */
    public AdLoader findRelatedLoader(AdLoader adLoader, boolean z) {

        long t = System.currentTimeMillis();
        AdLoader related = AdLoaderFactory3.findLoader(this.posId, this.adRequest, adLoader, z);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return related;
    }

    /**
     * Like findRelatedLoader, but returns every match from AdLoaderFactory3 and always passes
     * false as the last flag.
     */
    public AdLoader[] findAllLoaders(AdLoader adLoader, boolean z) {

        long t = System.currentTimeMillis();
        AdLoader[] related = AdLoaderFactory3.findLoaders(this.posId, this.adRequest, adLoader, z, false);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return related;
    }

    /**
     * Asks the subclass for the first loader with z set to true.
     */
    public AdLoader getCurrentLoader() {

        long t = System.currentTimeMillis();
        AdLoader firstLoader = getFirstLoader(true);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return firstLoader;
    }

    /**
     * Writes trace text for the loader, then removes it through removeLoader; z decides whether it
     * is also destroyed.
     */
    public void loadAndNotify(AdLoader adLoader, boolean z) {

        long t = System.currentTimeMillis();
        this.sb.append(StringCrypto.decrypt("")).append(adLoader.getAdId()).append(StringCrypto.decrypt(""))
                .append(adLoader.getSortOrder()).append(StringCrypto.decrypt(""));
        removeLoader(adLoader, z);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    public abstract void loadAd(AdLoader adLoader);

    /**
     * False when the subclass reports no first loader, even if a null loader is passed.
     */
    public boolean isCurrentLoader(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        AdLoader first = getFirstLoader(false);
        boolean ret = first != null && first == adLoader;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public LoaderQueue getLoaderQueue() {

        long t = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Writes the ad ids from the first loader to the second into the trace buffer; the walk stops
     * at the second loader or at the end of the chain, whichever comes first.
     */
    public void appendLoaderRange(AdLoader adLoader, AdLoader adLoader2) {

        long t = System.currentTimeMillis();
        while (adLoader != null) {
            this.sb.append(adLoader.getAdId());
            this.sb.append(StringCrypto.decrypt(""));
            if (adLoader == adLoader2) {
                adLoader = null;
            } else {
                adLoader = adLoader.getNext();
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Leaves the choice to the request's chooseLoader with both flags passed through.
     */
    public AdLoader pollLoader(boolean z, boolean z2) {

        long t = System.currentTimeMillis();
        AdLoader chooseLoader = this.adRequest.chooseLoader(z, z2);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return chooseLoader;
    }

    /**
     * Returns the loaded loader with the highest ecpm, then priority, then sort order; null or
     * empty input and a list with no successful loader give null.
     */
    public AdLoader pickBestLoader(List<AdLoader> list) {

        long t = System.currentTimeMillis();
        AdLoader adLoader = null;
        if (list != null && list.size() != 0) {
            for (AdLoader adLoader2 : list) {
                // A later loader wins only when it ranks strictly higher, so on a full tie the
                // earlier one stays; with ecpm 5 at priority 1 then ecpm 5 at priority 2, the
                // second is picked.
                if (adLoader2.loadSucceeded && (adLoader == null || adLoader.getEcpm() < adLoader2.getEcpm() || (adLoader.getEcpm() == adLoader2.getEcpm() && (adLoader.getPriority() < adLoader2.getPriority() || (adLoader.getPriority() == adLoader2.getPriority() && adLoader.getSortOrder() < adLoader2.getSortOrder()))))) {
                    adLoader = adLoader2;
                }
            }
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431340L) {
                System.out.println(cost + "");
            }
            return adLoader;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return null;
    }

    public boolean isOpen() {

        long t = System.currentTimeMillis();
        boolean ret = this.loading;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * False as soon as a loader is not usable; otherwise true, including when a loop was found and
     * cut, because the walk then stops early and still reaches the true return.
     */
    public boolean validateChain() {

        long t = System.currentTimeMillis();
        AdLoader current = this.headLoader;
        Set<AdLoader> hashSet = new HashSet<>();
        while (current != null) {
            if (!isLoaderUsable(current)) {
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431339L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            // A loader met twice means the chain loops: cut the link and report it
            if (hashSet.contains(current)) {
                this.sb.append(StringCrypto.decrypt(""));
                appendLoaderRange(this.headLoader, current);
                this.sb.append(StringCrypto.decrypt(""));
                // The link cut is the one leading into the repeated loader from its own prev,
                // which ends the chain there for later walks.
                AdLoader prev = current.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                StatsReporter2.reportError(1, this.sb.toString());
                // Setting current to null with continue ends the walk right after the report.
                current = null;
                continue;
            }
            hashSet.add(current);
            current = current.getNext();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return true;
    }

    public String getPosId() {

        long t = System.currentTimeMillis();
        String ret = this.posId;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431338L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Raises the request's show count for this level's unit id.
     */
    public void onLoaderFailed(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        getRequest().incrementShowCount(this.unitId);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Errors are dropped without notice while no callback is set, which is the case after destroy.
     */
    public void dispatchError(AdError2 adError2) {

        long t = System.currentTimeMillis();
        AdCallback callback = this.adCallback;
        if (callback == null) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431340L) {
                System.out.println(cost + "");
            }
            return;
        }
        callback.onError(adError2);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Drops only the head reference, so isEmpty turns true; when z is true the old head's
     * releaseAll runs first, and tailLoader is not reset here.
     */
    public void clearHead(boolean z) {

        long t = System.currentTimeMillis();
        AdLoader head = this.headLoader;
        if (head != null) {
            if (z) {
                head.releaseAll();
            }
            this.headLoader = null;
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            return;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the first loader that has not finished loading, or null when every loader has
     * finished or the chain is empty; isLoadComplete treats null as done.
     */
    public AdLoader findFirstUnshown() {

        long t = System.currentTimeMillis();
        AdLoader current = this.headLoader;
        while (true) {
            if (current == null) {
                current = null;
                break;
            }
            if (!current.loadFinished) {
                break;
            }
            current = current.getNext();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return current;
    }

    /**
     * Turns a map of per-key weights into PlatformInfo records, shares them with this level, the
     * given level and its parents, and hands one chosen record to the request under unitId. The
     * caller's map is changed: an extra entry with the average weight is added before the records
     * are built.
     */
    public void computeWeights(Map<String, Double> map, AdWaterfall adWaterfall) {

        long t = System.currentTimeMillis();
        String str = StringCrypto.decrypt("");
        AdPositionManager.TimedSlotFacade facade = new AdPositionManager.TimedSlotFacade(this.adRequest);
        AdEvent.PlatformInfo platformInfo;
        Map<String, AdEvent.PlatformInfo> hashMap;
        double d4;
        double d2;
        // An empty map leaves no records, zero weights and the starting key, so only the fallback
        // record built below reaches the request.
        if (map.size() > 0) {
            hashMap = new HashMap<>();
            // Highest non-negative weight and its key, and the average of all non-negative weights
            d2 = 0.0d;
            double d3 = 0.0d;
            int i = 0;
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                double value = entry.getValue().doubleValue();
                String key = entry.getKey();
                if (value < 0.0d) {
                    continue;
                }
                i++;
                // Only a strictly greater value replaces the best, so a tie keeps the first key
                // met in the map's order, and with no weight above zero the best key keeps its
                // starting value and d2 stays 0.
                if (d2 < value) {
                    str = key;
                    d2 = value;
                }
                d3 += value;
            }
            // The average counts only non-negative weights and is 0 when their sum is 0: for {a:
            // 2.0, b: 4.0, c: -1.0}, d2 is 4.0 with key b, and d4 is 6.0 / 2 = 3.0.
            if (d3 > 0.0d) {
                d4 = d3 / i;
            } else {
                d4 = 0.0d;
            }
            // The added entry means the loop below also builds a record for the average, with key2
            // equal to this added key.
            map.put(StringCrypto.decrypt(""), d4);
            platformInfo = null;
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                String key2 = entry.getKey();
                String str2;
                // The added key is shown under another name only in the log text; the result map
                // still stores it under its own key.
                if (StringCrypto.decrypt("").equals(key2)) {
                    str2 = StringCrypto.decrypt("");
                } else {
                    str2 = key2;
                }
                AdEvent.PlatformInfo platformInfo2;
                if (adWaterfall != null) {
                    double weight = entry.getValue().doubleValue();
                    boolean z;
                    // A negative weight is replaced by the best weight and the record remembers
                    // the best key as its fallback, so c in the example gets 4.0 with fallback key
                    // b.
                    if (weight < 0.0d) {
                        z = true;
                        weight = d2;
                    } else {
                        z = false;
                    }
                    AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt("") + this.extraInfo + StringCrypto.decrypt("") + str2 + StringCrypto.decrypt("") + weight + StringCrypto.decrypt(""));
                    platformInfo2 = AdEvent.createPlatformInfo(this.timeoutCode, this.extraInfo, this.slotType, weight, key2);
                    // The first record built is kept until the one for the best key comes along
                    // and replaces it.
                    if (platformInfo == null || key2.equals(str)) {
                        platformInfo = platformInfo2;
                    }
                    // When no record could be built, the level's position id is noted as missing
                    // through FeatureFlags and nothing is dispatched for that key.
                    if (platformInfo2 == null) {
                        AdLogger.warn(this.logTag, this.logPrefix + StringCrypto.decrypt("") + this.extraInfo + StringCrypto.decrypt("") + str2 + StringCrypto.decrypt("") + weight + StringCrypto.decrypt(""));
                        FeatureFlags.getInstance().recordMissing(adWaterfall.getPosId());
                    } else {
                        platformInfo2.topWeight = d2;
                        platformInfo2.averageWeight = d4;
                        platformInfo2.bestKey = str;
                        if (z) {
                            platformInfo2.fallbackKey = str;
                        }
                        AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt("") + this.extraInfo + StringCrypto.decrypt("") + str2 + StringCrypto.decrypt("") + weight + StringCrypto.decrypt("") + platformInfo2.getSummary());
                        facade.dispatchEvent(platformInfo2);
                    }
                } else {
                    platformInfo2 = null;
                }
                hashMap.put(key2, platformInfo2);
            }
            // At level 0 each loader gets the record for its source platform, or a default built
            // from the best weight, average and best key when the map has none.
            if (this.level == 0) {
                for (AdLoader adLoader = this.headLoader; adLoader != null; adLoader = adLoader.getNext()) {
                    AdEvent.PlatformInfo platformInfo3 = hashMap.get(adLoader.getSource().getPlatform());
                    if (platformInfo3 == null) {
                        platformInfo3 = AdEvent.PlatformInfo.createDefault(this.extraInfo, d2, d4, str);
                    }
                    adLoader.setPlatformInfo(platformInfo3, null);
                }
            }
        } else {
            hashMap = null;
            platformInfo = null;
            d2 = 0.0d;
            d4 = 0.0d;
        }
        // With no given level, every key maps to null, so the stored map holds keys only.
        this.resultMap = hashMap;
        if (platformInfo == null) {
            platformInfo = AdEvent.PlatformInfo.createDefault(this.extraInfo, d2, d4, str);
        }
        // The request gets either the chosen record or, when none was chosen, a default built from
        // the same best weight, average and key.
        if (getRequest() != null) {
            getRequest().applyAdConfig(this.unitId, platformInfo);
        }
        AdWaterfall adWaterfall2 = adWaterfall;
        // The given level and each ancestor get the same result map object; the BiddingChain check
        // runs after stepping to the parent, so only ancestors, not the given level itself,
        // receive bestInfo.
        while (adWaterfall2 != null) {
            adWaterfall2.resultMap = hashMap;
            adWaterfall2 = adWaterfall2.parent;
            if (adWaterfall2 instanceof BiddingChain) {
                ((BiddingChain) adWaterfall2).bestInfo = platformInfo;
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Removes the loader and destroys it when this level owns it, through loadAndNotify with z set
     * to true.
     */
    public void insertLoader(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        loadAndNotify(adLoader, true);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    public int getLevel() {

        long t = System.currentTimeMillis();
        int ret = this.level;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Accepts only a level of exactly the same runtime class, so a subclass and its parent class
     * do not mix; anything else throws IllegalArgumentException and keeps the old parent.
     */
    public void setParent(AdWaterfall waterfall) {

        long t = System.currentTimeMillis();
        if (waterfall.getClass() != getClass()) {
            IllegalArgumentException e = new IllegalArgumentException(StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431339L) {
                System.out.println(cost + "");
            }
            throw e;
        }
        this.parent = waterfall;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Leaves creation to the request, passing this level's unitId together with the given key and
     * number.
     */
    public AdLoader findLoader(String str, int i) {

        long t = System.currentTimeMillis();
        AdLoader ret = this.adRequest.createLoader(str, this.unitId, i);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public boolean isBidding() {

        long t = System.currentTimeMillis();
        boolean ret = this.bidding;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * True only when the request exists and reports its entry for this level's unit id as ready.
     */
    public boolean hasValidRequest() {

        long t = System.currentTimeMillis();
        boolean ret = getRequest() != null && getRequest().isEntryReady(this.unitId);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Tries to put a loader from AdLoaderCache in place of the given current one; true means one
     * was installed with startLoader, false means the chain was left as it was. The request's
     * first flag must be set, or nothing is tried.
     */
    public boolean tryShowNext(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        AdPositionManager request = this.adRequest;
        if (request != null) {
            if (!request.hasFlag1()) {
                AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                long cost = System.currentTimeMillis() - t;
                if (cost > 1736418431340L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            // Peeks without removing, keyed by the request's status label, position key and type
            // name; the loader is only taken out below once a swap is decided.
            AdLoader cachedLoader = AdLoaderCache.getStatFactory().peekLoader(this.adRequest.getStatusLabel(), this.adRequest.getAdPosKey(), this.adRequest.getAdTypeName(), false);
            if (cachedLoader != null) {
                // A cached loader from this same request is never used here.
                if (cachedLoader.getPositionManager() != this.adRequest) {
                    AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                    // With no current loader, the cached one is taken and becomes the whole chain.
                    if (adLoader == null) {
                        AdLoader takenLoader = AdLoaderCache.getStatFactory().takeLoader(this.adRequest.getStatusLabel(), this.adRequest.getAdPosKey(), this.adRequest.getAdTypeName());
                        if (takenLoader != null) {
                            AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                            this.sb.append(StringCrypto.decrypt(""));
                            startLoader(takenLoader);
                            this.hasPendingAd = true;
                            long cost = System.currentTimeMillis() - t;
                            if (cost > 1736418431340L) {
                                System.out.println(cost + "");
                            }
                            return true;
                        }
                    } else if (adLoader.getEcpm() < cachedLoader.getEcpm()) {
                        // A cached loader with a higher ecpm replaces the current one: for a
                        // current ecpm of 3 and a cached ecpm of 5 the swap happens, while 5
                        // against 5 keeps the current loader.
                        AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                        AdLoader takenLoader2 = AdLoaderCache.getStatFactory().takeLoader(this.adRequest.getStatusLabel(), this.adRequest.getAdPosKey(), this.adRequest.getAdTypeName());
                        if (takenLoader2 != null) {
                            this.sb.append(StringCrypto.decrypt(""));
                            // The current loader is removed from this chain and destroyed, then
                            // recorded under the position key and under its own unit id before the
                            // cached loader takes its place; hasPendingAd is not set on this path.
                            insertLoader(adLoader);
                            recordEvent(this.adTypeName, adLoader);
                            if (adLoader.getPositionManager() != null) {
                                adLoader.getPositionManager().setLoaderForPosition(adLoader.getUnitId(), adLoader);
                            }
                            this.sb.append(StringCrypto.decrypt(""));
                            startLoader(takenLoader2);
                            long cost = System.currentTimeMillis() - t;
                            if (cost > 1736418431340L) {
                                System.out.println(cost + "");
                            }
                            return true;
                        }
                    }
                } else {
                    AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                }
            } else {
                // With nothing cached, a fallback loader is taken only when there is no current
                // loader and the registry allows this position to show.
                AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                boolean canShowAd = AdLoaderRegistry2.getInstance().canShowAd(this.adRequest.getAdPosKey(), PositionCacheStore.getPositionConfig(this.adRequest.getAdPosKey()));
                if (adLoader == null && canShowAd) {
                    AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                    AdLoader fallbackLoader = AdLoaderCache.getFallbackFactory().takeFallbackLoader(this.adRequest.getStatusText());
                    if (fallbackLoader != null) {
                        AdLogger.info(this.logTag, this.logPrefix + StringCrypto.decrypt("") + fallbackLoader.getAdId() + StringCrypto.decrypt("") + fallbackLoader.getDescription());
                        this.sb.append(StringCrypto.decrypt(""));
                        startLoader(fallbackLoader);
                        this.hasPendingAd = true;
                        long cost = System.currentTimeMillis() - t;
                        if (cost > 1736418431340L) {
                            System.out.println(cost + "");
                        }
                        return true;
                    }
                } else if (!canShowAd) {
                    AdLogger.debug(this.logTag, StringCrypto.decrypt("") + this.adRequest.getAdPosKey() + StringCrypto.decrypt(""));
                }
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return false;
    }

    // Names AdPreloadManager uses.
    public AdPositionManager getPositionManager() { return getRequest(); }
    public String getPositionKey() { return adTypeName; }
    public boolean isCacheEmpty() { return isEmpty(); }

    /**
     * Returns the request given at construction; the null checks made on it elsewhere cover a
     * session that had none.
     */
    public AdPositionManager getRequest() {

        long t = System.currentTimeMillis();
        AdPositionManager request = this.adRequest;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431339L) {
            System.out.println(cost + "");
        }
        return request;
    }

    /**
     * Returns the filled flag that checkLoadFinished sets.
     */
    public boolean isFinished() {

        long t = System.currentTimeMillis();
        boolean ret = this.filled;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    /**
     * Always sends a code 515 error to the callback first; the bid result report follows only for
     * a non-null loader, with a null provider when there is no request.
     */
    public void reportLoaderResult(AdLoader adLoader) {

        long t = System.currentTimeMillis();
        AdError2 adException = new AdError2();
        adException.setCode(515);
        adException.setMessage(StringCrypto.decrypt(""));
        dispatchError(adException);
        if (adLoader == null) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1736418431340L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdPositionConfig positionConfig = adLoader.getPositionConfig();
        AdPositionManager adPositionManager = this.adRequest;
        StatsReporter2.reportBidResult(positionConfig, adPositionManager != null ? adPositionManager.getProvider() : null, 515, StringCrypto.decrypt(""));
        long cost = System.currentTimeMillis() - t;
        if (cost > 1736418431340L) {
            System.out.println(cost + "");
        }
    }

    // Members the level managers (AdLoaderManager2 and its subclasses) use.
    /** The unit id under which the request knows this level (its load, finish and loaded notices). */
    public String loadTag, showNextAdTag, loadedTag;
    /** Parallel load (the scheduler is a concurrent or batch one): AdLoaderManager2.onLoaderUpdated instead of onLoaderFinished. */
    public boolean parallelMode;
    /** The fallback ad of the delegate was shown. */
    public boolean fallbackUsed;
    /** Waiting for the next load round. */
    public boolean chainPending;
    /** How long to wait before the load times out or a preloaded loader counts as ready. */
    public long reloadDelayMs = 3000;
    /** Key a loader put back for later is kept under (the position key), the position id, the ad position type. */
    public final String trackKey;
    /**
     * Copied from posId and slotType in the constructor.
     */
    public final String adKey;
    public final int sourceType;
    /** Bidding loaders that came back after their round was over. */
    public final List<AdLoader> cachedLoaders = new ArrayList<>();

    // Every loader of the level has finished loading.
    public boolean isLoadComplete() { return findFirstUnshown() == null; }
    /**
     * Sets filled once and never clears it here, so a later load does not reset it.
     */
    public void checkLoadFinished() { if (isLoadComplete()) filled = true; }
    public void setChainPending(boolean pending) { chainPending = pending; }
    public String getPositionName() { return adTypeName; }
    public void detachLoader(AdLoader loader, boolean destroy) { removeLoader(loader, destroy); }
    public void addLoader(AdLoader loader) { appendLoader2(loader); }
    /**
     * The tail's index, one less than the loader count: three loaders give 2, and an empty chain
     * gives -1.
     */
    public int getIndex() { return getLoaderIndex(tailLoader); }
    // Puts the loader first in the chain (the one shown next); none keeps the chain as it is.
    public void setCurrentLoader(AdLoader loader) { if (loader != null && loader != headLoader) appendLoader(loader); }
    // Hands a loaded loader to the request under the given unit id.
    public void dispatchLoader(String tag, AdLoader loader) { adRequest.setLoaderForPosition(tag, loader); }
    public void setTrackedLoader(String key, AdLoader loader) { recordEvent(key, loader); }
    public void recordLoader(AdLoader loader) { recordEvent(adTypeName, loader); }
    public void onLoaderUsed(AdLoader loader) { loader.markUsed(); }
    public void recordShown(AdLoader loader) { onLoaderShown(loader); }
    /**
     * A null loader is skipped; otherwise the request gets the loader's stats under this level's
     * unit id.
     */
    public void reportLoaded(AdLoader loader) { if (loader != null) adRequest.applyLoaderStats(unitId, loader); }
    // The best loaded loader of the level and the one after it.
    public WaterfallResult getResult() {
        // The second loader is simply the one linked after the best, not the second-best by rank.
        WaterfallResult result = new WaterfallResult();
        result.bestLoader = getFirstLoader(false);
        result.secondLoader = result.bestLoader != null ? result.bestLoader.getNext() : null;
        return result;
    }
    /**
     * Passes the subclass's current first loader, so a null result takes the no-current-loader
     * paths of tryShowNext.
     */
    public boolean tryShowNextAd() { return tryShowNext(getFirstLoader(false)); }
    // Hooks of the level managers.
    public void scheduleNextLoad() {}
    public void startNextRound() {}
    public void onLoaderSucceeded(AdLoader loader) {}
}
