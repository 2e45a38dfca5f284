/*
 * Runs one level of an ad waterfall: a reset prepares every loader in this level's chain, either
 * inline or one background task per loader, then usually posts a delayed startLoad on the main
 * looper as the level's timeout. Loader results arrive through loadAd or onLoaderAttached and go
 * to handleLoader, which dispatches a loader at once, keeps the best bid in pendingLoader, or
 * caches it if the timeout has passed. When the timeout fires, startLoad picks a loader itself,
 * from this level, the request or the chain of waterfalls. Levels link through parent: refresh
 * restarts the parent and findNextLoader falls back to it. Outcomes go to notifier observers if
 * any are registered, otherwise to adCallback on a background executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 广告管理器
 * 维护广告状态
 */
public abstract class AdManager2 extends AdWaterfall {
    /**
     * Per-level queue whose head is moved by prepareQueue and whose selected is set by reset and
     * prepareQueue; findQueue may hand out an ancestor's queue instead of this one.
     */
    public final LoaderQueue queue = new LoaderQueue();
    /**
     * Carries the delayed startLoad posted by scheduleStartLoad; every
     * removeCallbacksAndMessages(null) here cancels that timeout so startLoad cannot run after a
     * loader has been dispatched or the level has been torn down.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Best bidding loader seen so far at this level: set by the dispatch and overflow branches of
     * handleLoader, or replaced in its last branch when a lower priority number arrives.
     */
    public AdLoader pendingLoader;
    /**
     * Becomes true once this level has dispatched a loader or the top level has finished in
     * refresh; while it is true, handleLoader and tryShowLoader will not dispatch another loader.
     */
    public boolean hasPendingLoader;

    /**
     * Checked only by processLoader: while true, the next loader in the chain is not posted, so
     * background preparation stops at the current loader.
     */
    public volatile boolean isBusy = false;

    /**
     * Stays -1 until the tail of the chain has been prepared; refresh sends the price to observers
     * only when it is zero or more.
     */
    public double price = -1.0;

    /**
     * Created lazily by addObserver; while it has observers, results are sent as AdEvents instead
     * of going to adCallback.
     */
    public AdObservable notifier;

    public AdManager2(SessionState config) {
        super(config);
    }

    // AdWaterfall's level operations, as this manager keeps its chain (added for WaterfallAdLoader).
    // The head of the chain; when empty and allowed, the next loader taken from the request.
    @Override
    public AdLoader getFirstLoader(boolean allowPoll) {
        // With an empty chain and allowPoll set, the loader from findNextLoader (this level first,
        // then the parents) is appended, so later calls return it without searching again.
        AdLoader head = headLoader;
        if (head == null && allowPoll) {
            head = findNextLoader(false);
            if (head != null) appendLoader(head);
        }
        return head;
    }

    @Override
    public boolean isReady() {
        // Passes false, so a readiness check never pulls a loader from this level or from a
        // parent.
        AdLoader head = getFirstLoader(false);
        return head != null && head.isReady();
    }

    @Override
    public void cancelLoad() {
        // Only drops the pending timeout and any other posted messages; loaders that are already
        // preparing are not stopped.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void release() {
        // Same teardown as destroy, which also removes every observer from notifier.
        destroy();
    }

    // 超时已到（startLoad 置位）；超时后到达的竞价广告已入缓存
    public boolean isTimeout;
    /**
     * Set only in onLoadedAfterTimeout; this class never clears it.
     */
    public boolean hasCached;

    // AdWaterfall 的开始加载即本级的 reset
    @Override
    public void requestLoad() {
        // A child level's refresh calls the parent's requestLoad, so this is how a parent level is
        // restarted as well as started.
        reset();
    }

    // 选中的广告源放到本级队首
    public void onLoaderReceived(AdLoader loader) {
        appendLoader(loader);
    }

    // 放入缓存池，供之后的请求取用
    public void cacheLoader(AdLoader loader) {
        // Stored in the shared stat-factory cache under the loader's own cache key; this level
        // keeps it only in loaderList, which the next reset clears.
        AdLoaderCache.getStatFactory().putLoader(loader.getCacheKey(), loader);
    }

    @Override
    public LoaderQueue getLoaderQueue() {
        // Delegates to findQueue; the elapsed-time check around it prints only past a fixed
        // threshold and does not change the result.
        long t1 = System.currentTimeMillis();
        LoaderQueue result = findQueue();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
        return result;
    }

    // 优先使用上级瀑布流中已有头部广告的队列
    public LoaderQueue findQueue() {
        long t1 = System.currentTimeMillis();
        // The recursion climbs to the highest AdManager2 ancestor whose queue has a head. Example:
        // the grandparent's head is null and the parent's head is X, so the parent returns its own
        // queue, which the child then accepts because its head is X. A parent that is not an
        // AdManager2 ends the climb.
        if (parent != null && parent instanceof AdManager2) {
            LoaderQueue holder2 = ((AdManager2) parent).findQueue();
            if (holder2.head != null) {
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return holder2;
            }
        }

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        // No ancestor queue has a head, so this level's own queue is used even if its head is
        // null.
        return queue;
    }

    // 延迟到期后执行：选取可用广告并分发
    private void startLoad() {
        long t1 = System.currentTimeMillis();

        // From here on, handleLoader treats a bid that arrives late as cache-only, and a
        // non-bidding result is only logged.
        isTimeout = true;
        // Cleared first so that it is true at the end only if this timeout actually handed out a
        // loader.
        hasPendingAd = false;

        AdLoader preferredLoader = findLoader(adTypeName, 0);
        AdLoader cachedLoader = adRequest.getLoader();
        // A loader already held by the request wins over this level's own candidate, but only when
        // its loader type equals this unitId.
        if (cachedLoader != null && cachedLoader.getLoaderType().equals(unitId)) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
            preferredLoader = cachedLoader;
        }
        if (preferredLoader != null) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + preferredLoader.getSourceName(), logLevel);
            // The candidate becomes the head of the chain before dispatch, so getCurrentLoader and
            // getFirstLoader see it.
            onLoaderReceived(preferredLoader);
            hasPendingAd = true;
            dispatchHook(preferredLoader);
            AdLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
            showAd2();
        } else {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);

            // Only the top level searches further, walking the request's waterfall and its
            // parents; a child level with no candidate does nothing here and relies on the refresh
            // below.
            if (parent == null) {
                AdWaterfall wf = AdPositionManager.getAdListener(getRequest());
                while (wf != null) {
                    if (wf.loaderList.size() > 0) {
                        AdLoader loader = pickBestLoader(wf.loaderList);
                        if (loader != null) {
                            AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                            onLoaderReceived(loader);
                            hasPendingAd = true;
                            // A loader has been taken, so the local list is emptied; the loop
                            // stops at the first waterfall whose pickBestLoader returns a loader.
                            loaderList.clear();
                            dispatchHook(loader);
                            break;
                        }
                    }
                    wf = wf.getParent();
                }

                AdLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
                // Runs even when the walk found nothing, so showAd2 can still ask the request to
                // load.
                showAd2();
            }
        }
        // Refreshes when nothing was dispatched, or when fewer bids have been counted than
        // timeoutCode. Example: timeoutCode 3 and a counter of 1 refresh even though a loader was
        // dispatched.
        if (!hasPendingAd || priceHolder.getCounter() < timeoutCode) {
            refresh();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    /**
     * Acts only when useCache is set. A counter below timeoutCode refreshes; otherwise it only
     * logs. Example with timeoutCode 2: a counter of 1 refreshes, a counter of 2 warns. With
     * timeoutCode 1 and a counter of 1 the error branch is taken.
     */
    public void reportLoaderState(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        if (priceHolder.getCounter() < timeoutCode && useCache) {
            AdLogger.logWarn(logTag, logPrefix + StringDecoder.decode("") + priceHolder.getCounter() + StringDecoder.decode("") + timeoutCode + StringDecoder.decode(""));
            refresh();
        } else if (useCache && timeoutCode > 1 && priceHolder.getCounter() >= timeoutCode) {
            AdLogger.logWarn(logTag, logPrefix + StringDecoder.decode("") + priceHolder.getCounter() + StringDecoder.decode("") + timeoutCode + StringDecoder.decode(""));
        } else if (useCache && timeoutCode <= 1) {
            AdLogger.logError(logTag, logPrefix + StringDecoder.decode(""));
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    /**
     * 处理广告源
     */
    private void processLoader(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdConfig().getAdTypeName() + StringDecoder.decode(""), logLevel);

        // sb collects the trace for this round; refresh empties it before restarting the parent.
        sb.append(StringDecoder.decode("")).append(getLevel()).append(StringDecoder.decode(""));
        loader.prepare();
        getRequest().incrementRetryCount(unitId);
        AdLoader nextLoader = loader.getNext();
        // Each next loader is prepared in its own posted task, so the chain is walked in order,
        // one loader per task, unless isBusy is set.
        if (nextLoader != null && !isBusy) {
            BackgroundExecutor3.post(() -> showNextLoader(nextLoader));
        } else if (nextLoader == null) {
            // Only the tail of the chain sets price, so after a full walk price holds the last
            // loader's price.
            price = loader.getPrice();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    /**
     * 处理下一个广告源
     */
    private void showNextLoader(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        processLoader(loader);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    private void preLoadAd() {
        long t1 = System.currentTimeMillis();
        // Called only after reset finds the level non-empty; it starts the chain walk at
        // headLoader.
        processLoader(headLoader);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    public void reset() {
        long t1 = System.currentTimeMillis();
        // Clears the loaders cached during the previous round before the new round starts.
        loaderList.clear();

        // An empty level finishes at once: refresh restarts the parent or, at the top, reports the
        // outcome.
        if (isEmpty()) {
            refresh();
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        // The async path returns before any loader is prepared, so the timeout below is scheduled
        // while preparation is still running and price may still be -1.
        if (SdkManager.getConfig().isAsyncLoadEnabled()) {
            BackgroundExecutor3.post(() -> preLoadAd());
        } else {
            // Does the same steps as processLoader, but inline and without the isBusy check.
            AdLoader loader = headLoader;
            while (loader != null) {
                AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdConfig().getAdTypeName() + StringDecoder.decode(""), logLevel);

                sb.append(StringDecoder.decode("")).append(getLevel()).append(StringDecoder.decode(""));
                loader.prepare();
                getRequest().incrementRetryCount(unitId);
                AdLoader next = loader.getNext();
                if (next == null) {
                    price = loader.getPrice();
                }
                loader = next;
            }
        }
        // No timeout is scheduled when a level number from 1 up to this level has already been
        // recorded as dispatched. Example: index 2 blocks the timeout at level 3 but not at level
        // 1.
        if (!isPageEnable()) {
            scheduleStartLoad();
        } else {
            AdLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        }
        // Starts the round with the chain head selected; prepareQueue may change this later.
        queue.selected = headLoader;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    private boolean isPageEnable() {
        long t1 = System.currentTimeMillis();
        // The index is set to a level's number when that level dispatches; 0 or less means no
        // level has dispatched yet.
        boolean ret = priceHolder.getIndex() > 0 && priceHolder.getIndex() <= level;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    public void showAd2() {
        long t1 = System.currentTimeMillis();
        // With observers registered, one event replaces the whole decision below.
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            notifier.notifyObservers(event);
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }

        // When all loaders are ready, only the top level asks the request to load.
        if (allLoadersReady()) {
            if (parent == null) {
                getRequest().loadAd(unitId);
            }
        } else {
            // If caching is on and nothing has been dispatched, the top level loads, and a child
            // returns without loading.
            if (useCache && !hasPendingAd) {
                if (parent == null) {
                    getRequest().loadAd(unitId);
                }
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return;
            }
            // After the timeout, a level that holds a current loader loads at any depth; with no
            // current loader, only the top level loads.
            if (isTimeout) {
                if (getCurrentLoader() != null) {
                    getRequest().loadAd(unitId);
                    long t = System.currentTimeMillis();
                    if (t - t1 > 1736418431337L) {
                        System.out.println((t - t1) + "");
                    }
                    return;
                }
                if (parent == null) {
                    getRequest().loadAd(unitId);
                    long t = System.currentTimeMillis();
                    if (t - t1 > 1736418431337L) {
                        System.out.println((t - t1) + "");
                    }
                    return;
                }
            }
            // The last fallback with caching on loads at any depth; otherwise nothing is
            // requested.
            if (useCache) {
                getRequest().loadAd(unitId);
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return;
            }
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public void prepareQueue() {
        long t1 = System.currentTimeMillis();
        AdLoader loader = headLoader;
        // The walk stops at the first unavailable loader. The head is the first available loader
        // and moves to a later one only while the head is not bidding and the candidate is not
        // locked. Example: A (available, not bidding) then B (available, unlocked) then C
        // (unavailable) ends with head B, and the walk stops at C.
        while (loader != null && loader.available) {
            if (queue.head == null) {
                queue.head = loader;
            } else if (!queue.head.bidding && !loader.isLocked()) {
                queue.head = loader;
            }
            loader = loader.getNext();
        }

        AdLoader head2 = queue.head;
        if (head2 != null) {
            // Selection order is pendingLoader, then the loader after the head, then the parent's
            // head loader; if none exists, selected keeps its earlier value.
            if (pendingLoader != null) {
                queue.selected = pendingLoader;
            } else {
                if ((loader = head2.getNext()) != null) {
                    queue.selected = loader;
                } else {
                    AdWaterfall wf = parent;
                    if (wf != null) {
                        if (wf.headLoader != null) {
                            queue.selected = wf.headLoader;
                        }
                    }
                }
            }
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public boolean isOverflow() {
        long t1 = System.currentTimeMillis();
        // True when some other level number holds the index. Example: index 2 at level 3 is an
        // overflow, and handleLoader then accepts a bid without dispatching it.
        boolean ret = priceHolder.getIndex() > 0 && priceHolder.getIndex() != level;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    // 延迟后执行超时处理
    public void scheduleStartLoad() {
        long t1 = System.currentTimeMillis();
        // Runs startLoad on the main thread after timeoutValue, unless a
        // removeCallbacksAndMessages(null) cancels it first.
        mainHandler.postDelayed(() -> startLoad(), timeoutValue);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println("" + (t - t1));
        }
    }

    public void refresh() {
        long t1 = System.currentTimeMillis();
        // The price event goes out only after the tail of the chain has set price, so an event
        // with price -1 is not sent.
        if (hasObservers() && price >= 0) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.price = price;
            notifier.notifyObservers(event);
        }
        if (parent != null) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
            sb.setLength(0);
            // A child level hands control back: the parent's requestLoad runs reset on the parent
            // level.
            parent.requestLoad();
        } else {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
            markLoadedState();
            // The top level marks the round as finished, so handleLoader and tryShowLoader
            // dispatch nothing further.
            hasPendingLoader = true;
        }

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public void markLoadedState() {
        long t1 = System.currentTimeMillis();
        // The observer path skips the callbacks and the request report below.
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            notifier.notifyObservers(event);
        } else {
            if (tryShowNext(null)) {
                hasPendingAd = true;
            }
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                // A current loader means success: the level is marked filled and onAdLoaded runs
                // on the background executor; otherwise onAdFailed is delivered there.
                filled = true;
                hasPendingAd = true;
                AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
                BackgroundExecutor3.execute(() -> deliverLoaded(loader));
            } else {
                AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
                BackgroundExecutor3.execute(() -> deliverFailed());
            }
            AdPositionManager request = adRequest;
            if (request != null) {
                request.reportEvent(adTypeName);
            }
        }
        markTiming();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    private void deliverLoaded(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), logLevel);
        // Copied to a local so the null check and the call use the same reference.
        AdCallback listener = adCallback;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    private void deliverFailed() {
        long t1 = System.currentTimeMillis();
        // The failure is written to the request's log before the callback is told.
        AdPositionManager request = adRequest;
        if (request != null) {
            request.appendLog(StringDecoder.decode(""));
        }
        AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
        AdCallback listener = adCallback;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    public void dispatchHook(AdLoader nextLoader) {
        long t1 = System.currentTimeMillis();
        // Without observers, the current loader is marked used, showAd3 is run on the background
        // executor, and the request is told; with observers, an event carrying this manager is
        // sent instead.
        if (!hasObservers()) {
            AdLoader current = getCurrentLoader();
            if (current != null) {
                current.markUsed();
            }
            tryShowNext(current);
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
            BackgroundExecutor3.execute(() -> showAd3());
            AdPositionManager request = adRequest;
            if (request != null) {
                request.reportEvent(adTypeName);
            }
        } else {
            if (timeoutCode > 1) {
                AdLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + timeoutCode + StringDecoder.decode("") + priceHolder.getCounter());
            }
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            // The event carries this manager so an observer can reach its state.
            event.request = this;
            notifier.notifyObservers(event);
        }
        markTiming();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    private void showAd3() {
        long t1 = System.currentTimeMillis();
        if (adRequest != null) {
            AdLoader current = getCurrentLoader();
            if (current != null) {
                // Appends the current loader's type, level, priority, request status and source
                // name to the request's log.
                adRequest.appendLog(StringDecoder.decode("") + current.getAdConfig().getAdTypeName());
                adRequest.appendLog(StringDecoder.decode("") + level);
                adRequest.appendLog(StringDecoder.decode("") + current.getPriority());
                adRequest.appendLog(StringDecoder.decode("") + adRequest.getStatusText());
                adRequest.appendLog(StringDecoder.decode("") + current.getSourceName());
            }
        }
        AdLoader loader = getCurrentLoader();
        String sourceName = loader != null ? loader.getSourceName() : "";
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + sourceName + StringDecoder.decode(""), logLevel);
        // Called even when there is no current loader, in which case the logged source name is
        // empty.
        onLoaderShown(loader);
        AdCallback listener = adCallback;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void destroy() {
        long t1 = System.currentTimeMillis();
        // Cancels the pending timeout before observers are removed, so startLoad cannot fire after
        // teardown.
        mainHandler.removeCallbacksAndMessages(null);
        if (notifier != null) {
            notifier.deleteObservers();
        }
        super.destroy();

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void addObserver(Observer observer) {
        long t1 = System.currentTimeMillis();
        if (notifier == null) {
            // From the first observer onward, showAd2, markLoadedState, dispatchHook, loadAd and
            // onLoaderAttached send events instead of calling adCallback.
            notifier = new AdObservable();
        }
        notifier.addObserver(observer);

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public StringBuffer getLogBuffer() {
        long t1 = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        // Returns the live buffer itself, so later appends and the clearing done in refresh are
        // visible to the caller.
        return sb;
    }

    public void preLoader() {
        long t1 = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public boolean hasObservers() {
        long t1 = System.currentTimeMillis();
        // False both when no observer was ever added and after destroy has removed them all.
        boolean ret = notifier != null && notifier.countObservers() > 0;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    @Override
    public void loadAd(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), logLevel);
        sb.append(StringDecoder.decode(""))
                .append(loader.getLoaderId()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getPriority()).append(StringDecoder.decode(""));
        // handleLoader decides dispatch, pending or cache; before the timeout, an empty chain only
        // notifies observers, while a non-empty one goes on to showAd2.
        handleLoader(loader);
        if (!isTimeout) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringDecoder.decode(""));
                    notifier.notifyObservers(event);
                }
            } else {
                showAd2();
            }
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void onLoaderAttached(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPrice(), logLevel);
        sb.append(StringDecoder.decode(""))
                .append(loader.getLoaderId()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getPriority()).append(StringDecoder.decode(""));
        // Takes the same path as loadAd; the only difference is that the loader's price is logged.
        handleLoader(loader);
        if (!isTimeout) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringDecoder.decode(""));
                    notifier.notifyObservers(event);
                }
            } else {
                showAd2();
            }
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public void markTiming() {
        long t1 = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    public AdLoader pollLoader(boolean addable) {
        long t1 = System.currentTimeMillis();
        // Returns a loader only while hasPendingAd is set; with a head loader, the result comes
        // from that head's getSuccessLoader.
        if (hasPendingAd) {
            if (headLoader != null) {
                AdLoader nextLoader = headLoader.getSuccessLoader();
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return nextLoader;
            }
            // With addable false and no head, nothing is pulled.
            if (!addable) {
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return null;
            }
            AdLoader loader = getFirstLoader(false);
            if (loader != null) {
                AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                hasPendingAd = true;
                onLoaderReceived(loader);
                AdLoader adLoader1 = pollLoader(addable);
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return adLoader1;
            }
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return null;
    }

    // 本级没有可用广告时交给上级瀑布流
    @Override
    public AdLoader findNextLoader(boolean addable) {
        long t1 = System.currentTimeMillis();
        // This level is tried first, then each parent in turn up to the top level, which returns
        // null when no level has a loader.
        AdLoader loader = pollLoader(addable);
        if (loader != null) {
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return loader;
        }
        AdWaterfall wf = parent;
        if (wf != null) {
            AdLoader parentLoader = wf.findNextLoader(addable);
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return parentLoader;
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return null;
    }

    public void handleLoader(AdLoader last) {
        long t1 = System.currentTimeMillis();
        // An empty level keeps only an unexpired bidding loader, by recording and reporting it;
        // any other result is dropped with just a log line.
        if (isEmpty()) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);

            if (last.bidding && !last.isExpired()) {
                appendLoader2(last);
                recordEvent(adTypeName, last);
                if (hasValidRequest()) {
                    adRequest.reportEvent(adTypeName);
                }
            }
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        // Updates the queue pointers before the loader's source and priority are appended to the
        // trace.
        prepareQueue();
        sb.append(StringDecoder.decode(""));
        sb.append(last.getSourceName());
        sb.append(StringDecoder.decode(""));
        sb.append(last.getPriority());
        sb.append(StringDecoder.decode(""));
        if (last.bidding) {
            onLoaderFailed(last);
            // Each bidding result raises the counter that reportLoaderState and startLoad compare
            // with timeoutCode.
            priceHolder.increment();
            // After the timeout, a bid is only cached and reportLoaderState is skipped.
            if (isTimeout) {
                onLoadedAfterTimeout(last);
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return;
            }
            // If another level already dispatched, the timeout is cancelled and this bid becomes
            // pendingLoader without being dispatched.
            if (isOverflow()) {
                AdLogger.logError(logTag, logPrefix + StringDecoder.decode("") + timeoutCode + StringDecoder.decode("") + priceHolder.getCounter());
                mainHandler.removeCallbacksAndMessages(null);
                hasPendingAd = true;
                appendLoader2(last);
                recordEvent(adTypeName, last);
                onLoaderReceived(last);
                pendingLoader = last;

                if (hasValidRequest()) {
                    adRequest.reportEvent(adTypeName);
                }
            } else if (!hasPendingLoader && allPrecedingReady(last)) {
                mainHandler.removeCallbacksAndMessages(null);
                hasPendingAd = true;
                sb.append(StringDecoder.decode(""));
                appendLoader2(last);
                recordEvent(adTypeName, last);
                onLoaderReceived(last);
                AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
                pendingLoader = last;
                dispatchHook(last);

                hasPendingLoader = true;
                priceHolder.setIndex(level);
            } else {
                AdLoader currentLoader = pendingLoader;
                // Otherwise the bid with the smaller priority number stays pending. Example:
                // pending priority 5 and incoming 3 means 3 replaces it, while an equal priority
                // keeps the first.
                if (currentLoader == null || isHigherPriority(currentLoader, last)) {
                    pendingLoader = last;
                }
                AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
                sb.append(StringDecoder.decode(""));
                appendLoader2(last);
                recordEvent(adTypeName, last);
            }
            reportLoaderState(last);

            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
        AdLogger.logError(logTag, logPrefix + StringDecoder.decode("") + timeoutCode + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + priceHolder.getCounter());
        // A non-bidding result after the timeout is only logged.
        if (isTimeout) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);

            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        tryShowLoader(last);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public void tryShowLoader(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLoader currentLoader = pendingLoader;
        // Dispatches the kept bid once nothing has been dispatched and all loaders before it are
        // ready; this path returns before maybeRequest.
        if (currentLoader != null && !hasPendingLoader && allPrecedingReady(currentLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            hasPendingAd = true;
            AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + pendingLoader.getAdId() + StringDecoder.decode("") + pendingLoader.getSourceName() + StringDecoder.decode("") + pendingLoader.getSourceName(), logLevel);
            onLoaderReceived(pendingLoader);
            dispatchHook(pendingLoader);
            hasPendingLoader = true;
            priceHolder.setIndex(level);
            reportLoaderState(loader);
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        // With every loader ready and no bid kept, the level has nothing to show: the timeout is
        // cancelled, hasPendingAd is cleared, and before the timeout the level refreshes.
        if (allLoadersReady() && pendingLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            hasPendingAd = false;
            preLoader();
            loading = true;
            if (!isTimeout) {
                AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
                refresh();
            }
        }
        maybeRequest();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    // 超时后到达的竞价广告只做缓存
    public void onLoadedAfterTimeout(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        if (loader != null) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName(), logLevel);
            sb.append(StringDecoder.decode(""));
            appendLoader2(loader);
            recordEvent(adTypeName, loader);
            sb.append(StringDecoder.decode(""));
            // The late bid is stored in the shared cache and also added to loaderList, which the
            // next reset clears.
            cacheLoader(loader);
            hasCached = true;
            loaderList.add(loader);
            if (hasValidRequest()) {
                adRequest.reportEvent(adTypeName);
            }
        } else {
            AdLogger.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
        }
        // Runs whether or not a loader was given.
        maybeRequest();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public boolean isHigherPriority(AdLoader current, AdLoader candidate) {
        long t1 = System.currentTimeMillis();
        // A smaller priority number counts as higher, and equal numbers return false.
        boolean ret = current.getPriority() > candidate.getPriority();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }
}
