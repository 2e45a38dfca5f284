/*
 * Keeps a small queue of ad positions preloading, and lets callers either start an ad load for a
 * waterfall or reuse a cached loader's result for a position. fetchPreloadData asks the position
 * config manager for a preload list, and handleBean starts at most queueSize loads from it. Each
 * load's success or failure callback then pulls the next entry, so the list drains one position
 * per finished load. A read-write-locked set of pending keys, shared by preloading and showAd,
 * keeps a key from being loaded twice at once. Three atomic flags let fetching, filling and cache
 * clearing start only while their flag is still false.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {
    /**
     * Tag passed to AdLogger for most of this class's log lines.
     */
    private static final String logTag=StringCrypto.decrypt("");
    /**
     * Keys with a load in progress; plain HashSet, so every access goes through rwLock in
     * isPending, addPending and removePending. Holds both preload keys (vAdPosId or adPosId) and
     * showAd's posId values, so the two paths skip each other's keys when they match.
     */
    private final Set<String> pendingPosIds = new HashSet<>();
    /**
     * Preload entries whose load has been started and has not yet reported back. Copy-on-write
     * because load callbacks remove entries and the log lines call size() and toString() on it.
     * Its emptiness is what requestIfQueueEmpty checks before asking for a refill.
     */
    private final List<PreLoadBean.AdConfigBean> loadedAds = new CopyOnWriteArrayList<>();
    /**
     * Guards pendingPosIds: the read lock covers lookups, the write lock covers add and remove.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Set by the first fillQueue call that finds it false; later fillQueue calls do nothing while
     * it stays true.
     */
    private final AtomicBoolean filling = new AtomicBoolean(false);
    /**
     * Set when a preload config request is issued; onFail clears it, so a new fetchPreloadData
     * call can issue another request.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set by the first clearCache call that finds it false; while it is true, clearCache does not
     * refresh the loader registry again.
     */
    private final AtomicBoolean cleaning = new AtomicBoolean(false);
    /**
     * Upper bound on loads handleBean starts at once, and the count passed to refreshPositions. It
     * starts at 3 and is overwritten by each preload response.
     */
    private int queueSize=3;

    /**
     * Returns the single shared manager held by InstanceHolder.
     */
    public static AdPreloadManager getInstance() {
        // Every method here wraps its body in this try/finally timer, which prints the elapsed
        // milliseconds only when they exceed a fixed constant; the result returned or thrown is
        // unaffected.
        long lStartTime = System.currentTimeMillis();
        try {
            AdPreloadManager instance = InstanceHolder.getInstance();
            return instance;
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Shortcut for showAd with autoPush true, so the position's cache config decides whether a
     * load happens.
     */
    public void showAdDefault(AdWaterfall waterfall){
        long lStartTime = System.currentTimeMillis();
        try {
            showAd(waterfall,true);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Starts a preload request with autoPush true, which lets an empty result trigger fillQueue.
     */
    public void preloadAds() {
        long lStartTime = System.currentTimeMillis();
        try {
            fetchPreloadData(true);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }


    /**
     * Issues one asynchronous preload config request; the list it returns is handed to handleBean
     * along with autoPush.
     */
    public void fetchPreloadData(boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
                try {
            // compareAndSet lets only one caller issue the request; a concurrent or repeated call
            // takes the else branch and only logs an error.
            if (requesting.compareAndSet(false, true)) {
                AdEventLogger.logInit();
                // The callback methods below run when the config manager reports back, not within
                // this call.
                AdPositionConfigManager.getInstance(SdkManager.getApplication())
                        .fetchPreLoadConfig(new BidCallback() {
                            @Override
                            public void onFail(String error) {
                                long lStartTime = System.currentTimeMillis();
                                try {
                                    // Clearing the flag on failure lets the next fetchPreloadData
                                    // call retry; the static accessor reaches the private field
                                    // from inside the anonymous class.
                                    AtomicBoolean requestingFlag = getRequesting(AdPreloadManager.this);
                                    requestingFlag.set(false);
                                } finally {
                                    long lEndTime = System.currentTimeMillis();
                                    if ((lEndTime - lStartTime) > 1736418431363L) {
                                        System.out.println((lEndTime - lStartTime) + "");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                long lStartTime = System.currentTimeMillis();
                                try {
                                    // The success result is cast to PreLoadBean, so the config
                                    // manager must deliver that type here.
                                    onPreLoadBean((PreLoadBean) obj);
                                } finally {
                                    long lEndTime = System.currentTimeMillis();
                                    if ((lEndTime - lStartTime) > 1736418431363L) {
                                        System.out.println((lEndTime - lStartTime) + "");
                                    }
                                }
                            }

                            public void onPreLoadBean(PreLoadBean bean) {
                                long lStartTime = System.currentTimeMillis();
                                try {
                                    // Forwards the bean together with the autoPush value captured
                                    // from fetchPreloadData.
                                    handleBean(AdPreloadManager.this, bean, autoPush);
                                } finally {
                                    long lEndTime = System.currentTimeMillis();
                                    if ((lEndTime - lStartTime) > 1736418431363L) {
                                        System.out.println((lEndTime - lStartTime) + "");
                                    }
                                }
                            }
                        });
            } else {
                // Reached when a request is already marked as in flight.
                AdLogger.error(logTag, StringCrypto.decrypt(""));
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * True when the key is currently being loaded by either the preload path or showAd.
     */
    private boolean isPending(String adKey) {
        long lStartTime = System.currentTimeMillis();
                try {
            // The read lock is taken inside try, and the finally releases it after contains
            // returns.
            rwLock.readLock().lock();
            return pendingPosIds.contains(adKey);
        } finally {
            rwLock.readLock().unlock();
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Marks a key as loading; a duplicate add leaves the set unchanged.
     */
    private void addPending(String adKey) {
        long lStartTime = System.currentTimeMillis();
                // The write lock is taken before try, so the finally only unlocks a lock this
                // thread holds.
                rwLock.writeLock().lock();
        try {
            pendingPosIds.add(adKey);
        } finally {
            rwLock.writeLock().unlock();
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Clears a key once its load reports success or failure, making it eligible again.
     */
    private void removePending(String adKey) {
        long lStartTime = System.currentTimeMillis();
                rwLock.writeLock().lock();
        try {
            pendingPosIds.remove(adKey);
        } finally {
            rwLock.writeLock().unlock();
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Tells whether a preload config request is currently marked as in flight.
     */
    public boolean isRequesting() {
        long lStartTime = System.currentTimeMillis();
                try {
            return requesting.get();
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Tells whether fillQueue has already asked for a refill.
     */
    public boolean isFilling() {
        long lStartTime = System.currentTimeMillis();
                try {
            return filling.get();
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Holder idiom: the manager is built when this class is first initialised, and JVM class
     * initialisation guarantees one instance even under concurrent first calls.
     */
    public static class InstanceHolder {
        private static final AdPreloadManager instance = new AdPreloadManager();

        private InstanceHolder() {}

        public static AdPreloadManager getInstance(){
            long lStartTime = System.currentTimeMillis();
                    try {
                return InstanceHolder.instance;
            } finally {
                long lEndTime = System.currentTimeMillis();
                if ((lEndTime - lStartTime) > 1736418431363L) {
                    System.out.println((lEndTime - lStartTime) + "");
                }
            }
        };
    }

    public void refill() {
        long lStartTime = System.currentTimeMillis();
                try {
            fillQueue();
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Refreshes the loader registry, but only for the first call that finds cleaning false.
     */
    public void clearCache() {
        long lStartTime = System.currentTimeMillis();
                try {
            if (cleaning.compareAndSet(false, true)) {
                AdLogger.info(logTag, StringCrypto.decrypt(""));
                AdLoaderRegistry2.getInstance().refresh();
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * When the position's config enables cache-not-empty auto bidding, finds an existing loader
     * for the position and copies its result state onto a copy of the given manager. A null
     * manager or a missing config does nothing.
     */
    public void fillFromCache(AdPositionManager positionManager) {
        long lStartTime = System.currentTimeMillis();
                try {
            if (positionManager == null) {
                return;
            }
            String adKey = positionManager.getAdPosKey();
            // Config is looked up by the position key; without one, no cache handling applies.
            PositionConfigBean positionConfig = PositionCacheStore.getPositionConfig(adKey);
            AdLoader loader;
            if (positionConfig != null) {
                boolean cacheNotEmptyAutoBidding = positionConfig.isCacheNotEmptyAutoBidding();
                if (cacheNotEmptyAutoBidding) {
                    // First choice is a stat loader matched on status label, position key and type
                    // name; the request factory's cached loader keyed by buildAdKey is only tried
                    // when this returns null.
                    loader = AdLoaderCache.getStatFactory()
                            .findStatLoader(positionManager.getStatusLabel(), positionManager.getAdPosKey(),
                                    positionManager.getAdTypeName(), false);
                    if (loader != null) {
                        AdLogger.debug(logTag, StringCrypto.decrypt(""));
                    } else {
                        AdLogger.debug(logTag, StringCrypto.decrypt(""));
                        loader =
                                AdLoaderCache.getRequestFactory().getCachedLoader(positionManager.buildAdKey());
                        if (loader != null) {
                            AdLogger.debug(logTag,
                                    StringCrypto.decrypt(""));
                        } else {
                            AdLogger.debug(logTag, StringCrypto.decrypt(
                                    ""));
                        }
                    }
                    // With neither source yielding a loader, nothing is written to the manager.
                    if (loader != null) {
                        AdLogger.info(
                                StringCrypto.decrypt("") +
                                        adKey,
                                StringCrypto.decrypt("") + loader.getAutoStatus().getState() +
                                        StringCrypto.decrypt("") + loader.getBridgeState() + StringCrypto.decrypt("") + loader.getEventResult());
                        // The caller's manager is left untouched; the result info goes onto a
                        // fresh copy.
                        AdPositionManager positionManager1 =
                                AdPositionManager.copyManager(positionManager);
                        // Carries bridge state, auto status state, event result, source type and
                        // price type from the loader.
                        AdResultInfo resultInfo = new AdResultInfo();
                        resultInfo.setBridgeState(loader.getBridgeState());
                        resultInfo.setState(loader.getAutoStatus().getState());
                        resultInfo.setEventResult(loader.getEventResult());
                        resultInfo.setSourceType(loader.getSourceInfo().getSourceType());
                        resultInfo.setPriceType(loader.getPriceType());
                        AdLogger.debug(logTag, StringCrypto.decrypt("") +
                                loader.getEventResult());
                        // The copy is not returned or stored here, so setCacheConfig is the only
                        // effect of this path.
                        positionManager1.setCacheConfig(resultInfo);
                    }
                } else {
                    AdLogger.debug(logTag, StringCrypto.decrypt(
                            ""));
                }
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Starts a load for the waterfall's position unless autoPush rules it out or the position is
     * already pending. With autoPush, a load happens only when the position's config allows auto
     * push on empty cache and the waterfall's cache is empty, or when there is no config at all.
     * Without autoPush, the config is not consulted.
     */
    public void showAd(AdWaterfall waterfall, boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
                try {
            if (waterfall == null) {
                AdLogger.error(logTag, StringCrypto.decrypt(""));
                return;
            }
            // The config is looked up by position key, but pending tracking uses posId.
            String adPosKey = waterfall.getPositionKey();
            String adPosId = waterfall.posId;
            if (autoPush) {
                AdLogger.info(
                        StringCrypto.decrypt("") +
                                adPosId, waterfall.adTypeName +
                                StringCrypto.decrypt(""));
                PositionConfigBean positionConfig =
                        PositionCacheStore.getPositionConfig(adPosKey);
                // A missing config falls through to the load below; only a present config can
                // block it.
                if (positionConfig != null) {
                    boolean cacheEmptyAutoPush = positionConfig.isCacheEmptyAutoPush();
                    if (cacheEmptyAutoPush) {
                        AdLogger.info(
                                StringCrypto.decrypt("") +
                                        adPosId,
                                waterfall.adTypeName +
                                        StringCrypto.decrypt(""));
                        boolean cacheEmpty = waterfall.isCacheEmpty();
                        // Example: cacheEmptyAutoPush true with a non-empty cache returns here,
                        // while an empty cache continues to the pending check.
                        if (!cacheEmpty) {
                            AdLogger.info(
                                    StringCrypto.decrypt("") +
                                            adPosId,
                                    waterfall.adTypeName +
                                            StringCrypto.decrypt(""));
                            return;
                        }
                    } else {
                        // Reached when the config exists but disables auto push on empty cache; no
                        // load is started.
                        AdLogger.info(
                                StringCrypto.decrypt("") +
                                        adPosId, waterfall.adTypeName +
                                        StringCrypto.decrypt(""));
                        return;
                    }
                } else {
                    AdLogger.info(
                            StringCrypto.decrypt("") +
                                    adPosId, waterfall.adTypeName +
                                    StringCrypto.decrypt(""));
                }
            } else {
                AdLogger.info(
                        StringCrypto.decrypt("") +
                                adPosId, waterfall.adTypeName +
                                StringCrypto.decrypt(""));
            }
            // If the posId is already pending, this call only logs and starts nothing.
            if (isPending(adPosId)) {
                AdLogger.info(
                        StringCrypto.decrypt("") +
                                adPosId,
                        waterfall.adTypeName +
                                StringCrypto.decrypt(""));
            } else {
                // Marked pending before the load begins, so a second showAd for the same posId is
                // skipped until a callback clears it.
                addPending(adPosId);
                AdLogger.info(
                        StringCrypto.decrypt("") +
                                adPosId,
                        StringCrypto.decrypt("") +
                                waterfall.adTypeName +
                                StringCrypto.decrypt(""));
                AdPositionManager source = waterfall.getPositionManager();
                // The load runs on a copy, so the waterfall's own manager keeps its state and
                // callback.
                AdPositionManager newManager = AdPositionManager.copyManager(source);
                // Both callbacks call the interface's default behaviour first, then free the
                // posId.
                newManager.initCallback(new AdEventCallback() {
                    @Override
                    public void onAdFailed(String msg) {
                        long lStartTime = System.currentTimeMillis();
                        try {
                            AdEventCallback.super.onAdFailed(msg);
                            removePending(AdPreloadManager.this, adPosId);
                        } finally {
                            long lEndTime = System.currentTimeMillis();
                            if ((lEndTime - lStartTime) > 1736418431363L) {
                                System.out.println((lEndTime - lStartTime) + "");
                            }
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        long lStartTime = System.currentTimeMillis();
                        try {
                            AdEventCallback.super.onAdLoaded();
                            removePending(AdPreloadManager.this, adPosId);
                        } finally {
                            long lEndTime = System.currentTimeMillis();
                            if ((lEndTime - lStartTime) > 1736418431363L) {
                                System.out.println((lEndTime - lStartTime) + "");
                            }
                        }

                    }
                });
                // hasFlag8 on the source manager and autoPush together choose which of four calls
                // starts work on the copy.
                boolean hasFlag8 = source.hasFlag8();
                if (hasFlag8) {
                    if (autoPush) {
                        newManager.resetStatus();
                    } else {
                        newManager.resetDismissed();
                    }
                } else {
                    if (autoPush) {
                        // Without the flag, autoPush loads with a delay and a manual call loads at
                        // once.
                        newManager.reloadAdDelayed();
                    } else {
                        newManager.reloadAd();
                    }
                }
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Asks HighEcpmPositionManager to refresh queueSize positions; the filling flag lets only the
     * first call that finds it false do so.
     */
    private void fillQueue() {
        long lStartTime = System.currentTimeMillis();
                try {
            if (filling.compareAndSet(false, true)) {
                AdLogger.info(logTag, StringCrypto.decrypt(""));
                // Uses queueSize as set by the latest preload response, or 3 if none has arrived.
                HighEcpmPositionManager.getInstance().refreshPositions(queueSize);
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Takes a preload response: stores its queue size, then starts loads for up to that many
     * entries at the head of its position list. The list itself is mutated, since loadAd and the
     * callbacks remove entries as they go.
     */
    private void handleBean(PreLoadBean bean, boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
        try {
            // Returns before touching queueSize, so a response arriving before SDK initialisation
            // is dropped whole.
            if (!SdkManager.isInitialized()) {
                AdLogger.error(null, StringCrypto.decrypt(""));
                return;
            }
            queueSize = bean.adLoadQueueSize;
            AdLogger.info(logTag,
                    StringCrypto.decrypt("") + queueSize);
            List<PreLoadBean.AdConfigBean> newList = bean.positionList;
            AdLogger.info(logTag, StringCrypto.decrypt("") +
                    newList.toString());
            // An empty list starts no loads and instead asks for a refill when autoPush is set and
            // nothing is loading.
            if (newList.isEmpty()) {
                AdLogger.info(logTag,
                        StringCrypto.decrypt(""));
                requestIfQueueEmpty(autoPush);

                return;
            }
            int size = newList.size();
            // size becomes min(list size, queueSize). Example: 5 entries and queueSize 3 give 3
            // iterations, 2 entries give 2, and queueSize 0 gives none.
            if (size < queueSize) {
                size = newList.size();
            } else {
                size = queueSize;
            }
            for (int i = 0; i < size; i++) {
                // loadAd may skip cached or pending entries and move on through processNext, so
                // the list can empty before the count is reached.
                if (newList.isEmpty()) {
                    return;
                }
                // Always the head, because loadAd removes the entry it handles. Example: with
                // entries A to E all loadable and queueSize 3, A, B and C start; D and E wait for
                // callbacks.
                PreLoadBean.AdConfigBean next = newList.get(0);
                loadAd(newList, next, autoPush);

            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Calls fillQueue only when autoPush is set and no preload load is outstanding; every other
     * case just logs.
     */
    private void requestIfQueueEmpty(boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
                try {
            if (autoPush && loadedAds.isEmpty()) {
                fillQueue();
            } else {
                if (!autoPush) {
                    AdLogger.debug(logTag,
                            StringCrypto.decrypt(""));
                } else {
                    AdLogger.debug(logTag, StringCrypto.decrypt(
                            ""));
                }
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Handles one preload entry. It skips the entry when an ad is already cached or a load is
     * pending under its key, and otherwise starts a load whose callbacks continue through the rest
     * of the list.
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> newList, PreLoadBean.AdConfigBean bean,
                        boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
                try {
            String adPosId = bean.adPosId;
            String vAdPosId = bean.vAdPosId;
            // The virtual position id takes precedence over the plain one when present
            String adKey = adPosId;
            // emptyVid also decides below whether the load uses prepareAndLoad or
            // resetRewardState.
            boolean emptyVid = TextUtils.isEmpty(vAdPosId);
            if (!emptyVid) {
                adKey = vAdPosId;
            }
            // An ad already cached under this key needs no preload.
            boolean silentMagicScreen =
                    AdLoaderCache.getRequestFactory().hasCachedAd(adKey);
            if (silentMagicScreen) {
                AdLogger.info(logTag,
                        StringCrypto.decrypt(""
                        ) + adPosId + StringCrypto.decrypt("")
                        + vAdPosId);
                // The skipped entry is removed and the next head is tried at once, so skipped
                // entries don't use up a load slot.
                newList.remove(bean);
                processNext(newList, autoPush);
            } else {
                // A pending key means showAd or an earlier preload is loading it; the entry is
                // dropped and the next one tried.
                boolean pending = isPending(adKey);
                if (pending) {
                    AdLogger.info(logTag,
                            StringCrypto.decrypt(""
                            ) + adPosId + StringCrypto.decrypt("")
                            + vAdPosId);
                    newList.remove(bean);
                    processNext(newList, autoPush);
                } else {
                    addPending(adKey);
                    // Effectively-final copy of adKey so the callbacks can capture it.
                    String finalAdKey = adKey;
                    // The request is built from adPosId even when adKey is the virtual id.
                    AdRequest2 request = new AdRequest2(adPosId);
                    AdPositionManager newManager =
                            new AdPositionManager(SdkManager.getApplication(), request, new
                                    AdContainer(), new AdEventCallback() {
                                @Override
                                public void onAdFailed(String msg) {
                                    long lStartTime = System.currentTimeMillis();
                                    try {
                                        AdEventCallback.super.onAdFailed(msg);
                                        removePending(AdPreloadManager.this, finalAdKey);
                                        // Both callbacks free the key, drop the entry from
                                        // loadedAds, start the next list head, then check for a
                                        // refill. This removal must come before
                                        // requestIfQueueEmpty, which tests loadedAds for
                                        // emptiness.
                                        getLoadedAds(AdPreloadManager.this).remove(bean);
                                        AdLogger.info(StringCrypto.decrypt(""),
                                                StringCrypto.decrypt("") +
                                                        adPosId +
                                                        StringCrypto.decrypt("") +
                                                        vAdPosId);
                                        AdLogger.info(StringCrypto.decrypt(""),
                                                StringCrypto.decrypt("")
                                                        + getLoadedAds(AdPreloadManager.this).size() +
                                                        StringCrypto.decrypt("") +
                                                        getLoadedAds(AdPreloadManager.this).toString());
                                        // Goes through the static bridge, which lets the anonymous
                                        // class reach the private processNext.
                                        processNext(AdPreloadManager.this, newList, autoPush);
                                        requestIfQueueEmpty(AdPreloadManager.this, autoPush);
                                    } finally {
                                        long lEndTime = System.currentTimeMillis();
                                        if ((lEndTime - lStartTime) > 1736418431363L) {
                                            System.out.println((lEndTime - lStartTime) + "");
                                        }
                                    }

                                }

                                @Override
                                public void onAdLoaded() {
                                    long lStartTime = System.currentTimeMillis();
                                    try {
                                        AdEventCallback.super.onAdLoaded();
                                        removePending(AdPreloadManager.this, finalAdKey);
                                        getLoadedAds(AdPreloadManager.this).remove(bean);
                                        AdLogger.info(StringCrypto.decrypt(""),
                                                StringCrypto.decrypt("") +
                                                        adPosId +
                                                        StringCrypto.decrypt("") +
                                                        vAdPosId);
                                        AdLogger.info(StringCrypto.decrypt(""),
                                                StringCrypto.decrypt("")
                                                        + getLoadedAds(AdPreloadManager.this).size() +
                                                        StringCrypto.decrypt("") +
                                                        getLoadedAds(AdPreloadManager.this).toString());
                                        processNext(AdPreloadManager.this, newList, autoPush);
                                        requestIfQueueEmpty(AdPreloadManager.this, autoPush);
                                    } finally {
                                        long lEndTime = System.currentTimeMillis();
                                        if ((lEndTime - lStartTime) > 1736418431363L) {
                                            System.out.println((lEndTime - lStartTime) + "");
                                        }
                                    }

                                }
                            });
                    // The entry leaves the list and joins loadedAds before the load starts, so a
                    // callback finds it in loadedAds and processNext sees the next entry at the
                    // head.
                    newList.remove(bean);
                    loadedAds.add(bean);
                    // A non-empty vAdPosId starts with prepareAndLoad; otherwise resetRewardState
                    // is called.
                    if (!emptyVid) {
                        newManager.prepareAndLoad();
                    } else {
                        newManager.resetRewardState();
                    }
                    AdLogger.info(logTag,
                            StringCrypto.decrypt("") +
                                    adPosId +
                                    StringCrypto.decrypt("") + vAdPosId);
                    AdLogger.info(logTag,
                            StringCrypto.decrypt("") +
                                    loadedAds.size() +
                                    StringCrypto.decrypt("") +
                                    loadedAds.toString());
                }
            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Starts loadAd on the current head of the list, if any; an empty list ends the chain.
     */
    private void processNext(List<PreLoadBean.AdConfigBean> newList, boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
                try {
            if (!newList.isEmpty()) {
                PreLoadBean.AdConfigBean nextBean = newList.get(0);
                loadAd(newList, nextBean, autoPush);

            }
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge returning the live loadedAds list, not a copy; callers that remove from it
     * change the manager's state.
     */
    public static List getLoadedAds(AdPreloadManager adPreloadManager) {
        long lStartTime = System.currentTimeMillis();
        try {
            List list = adPreloadManager.loadedAds;
            return list;
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge to the private processNext, used by the load callbacks.
     */
    public static void processNext(AdPreloadManager adPreloadManager, List list, boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
        try {
            adPreloadManager.processNext(list, autoPush);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge exposing the requesting flag itself, so callers can set it.
     */
    public static AtomicBoolean getRequesting(AdPreloadManager adPreloadManager) {
        long lStartTime = System.currentTimeMillis();
        try {
            AtomicBoolean requestingFlag = adPreloadManager.requesting;
            return requestingFlag;
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge to the private handleBean, used by the fetch callback.
     */
    public static void handleBean(AdPreloadManager adPreloadManager, PreLoadBean preLoadBean,
                           boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
        try {
            adPreloadManager.handleBean(preLoadBean, autoPush);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge to the private removePending, used by the showAd and preload callbacks.
     */
    public static void removePending(AdPreloadManager adPreloadManager, String adKey) {
        long lStartTime = System.currentTimeMillis();
        try {
            adPreloadManager.removePending(adKey);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }

    /**
     * Static bridge to the private requestIfQueueEmpty, used by the preload load callbacks.
     */
    public static void requestIfQueueEmpty(AdPreloadManager adPreloadManager, boolean autoPush) {
        long lStartTime = System.currentTimeMillis();
        try {
            adPreloadManager.requestIfQueueEmpty(autoPush);
        } finally {
            long lEndTime = System.currentTimeMillis();
            if ((lEndTime - lStartTime) > 1736418431364L) {
                System.out.println((lEndTime - lStartTime) + "");
            }
        }
    }
}
