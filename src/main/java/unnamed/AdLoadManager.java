/*
 * Coordinates loading of a priority-ordered list of ad items, starting loaders in windows of
 * priorities and ending the round once a ready ad wins. startLoad uses isRunning so that at most
 * one executeLoad runs at a time on TaskRunner. Each pass computes a priority window with
 * computeLoadRange, marks matching items started, and posts each loader to a main-thread Handler
 * after config.loadDelay. On the main thread, runLoader prepares the loader, hands it once per
 * unique key to its AdChannel through enqueueLoad, and checks the list with hasLoader. Each new
 * request posts a dispatch that triggers another pass unless the round is finished. hasLoader sets
 * finished when it picks a succeeded item from an unblocked priority group, then disables every
 * non-retained loader in config's chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager implements AdLoaderHolder{
    /**
     * Items in the order every scan walks them; computeLoadRange uses the last element's priority
     * as the window ceiling, so the list is treated as sorted by ascending priority. addLoaders
     * replaces it wholesale and destroy sets it to null.
     */
    public List<AdItem> loadItems;
    /**
     * Message kinds on handler: MSG_DISPATCH follows each new channel request, MSG_LOAD asks for a
     * load pass, and MSG_START_LOADER carries a loader to run after a delay.
     */
    private static final int MSG_DISPATCH = 2;
    private static final int MSG_START_LOADER=4;

    /**
     * Returned by findReadyPriority when no item is ready, and passed by refresh and the restart
     * path so that computeLoadRange builds the normal step window.
     */
    private static final int NO_PRIORITY = -1;
    private static final int MSG_LOAD = 3;
    private String logPrefix;

    // 加载类型常量
    private static final int LOAD_TYPE_NORMAL = 1;
    /**
     * Carried in arg1 of MSG_DISPATCH; only a forced dispatch forwards the loader's priority from
     * arg2 as the pass's minPriority.
     */
    private static final int LOAD_TYPE_FORCED = 2;
    /**
     * Set by removeLoaders and read only into the log line written when hasLoader picks a winner.
     */
    private String lastRequestId;
    /**
     * Gate that keeps at most one executeLoad running: set by the compareAndSet in startLoad and
     * cleared in executeLoad's finally block.
     */
    private final AtomicBoolean isRunning;
    /**
     * Once true, dispatches stop starting loads and hasLoader returns true at once; hasLoader and
     * reload set it, and nothing here clears it.
     */
    private final AtomicBoolean finished;
    /**
     * Unique keys of loaders already handed to their channel by enqueueLoad, so each loader is
     * requested at most once until clearAll or destroy empties the set.
     */
    public final Set<String> requestedKeys;
    private String tag;
    private String errorTag;
    /**
     * Records that startLoad was called while a pass held the gate; executeLoad consumes it once,
     * so several such calls collapse into one restart.
     */
    public final AtomicBoolean needsRestart = new AtomicBoolean(false);
    private final AdManager2 config;
    public final Handler handler;
    private final ChannelProvider2 channelProvider;

    public AdLoadManager(AdManager2 adManager) {
        this.config=adManager;
        // 初始化状态标志
        this.isRunning = new AtomicBoolean(false);
        this.finished = new AtomicBoolean(false);
        this.requestedKeys = new HashSet<>();
        // Bound to the main looper, so message handling, runLoader and the dispatch-to-load hops
        // all run on the main thread, while executeLoad runs on TaskRunner.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long t=System.currentTimeMillis();
                int what = msg.what;
                if (what == MSG_DISPATCH) {
                    int type = msg.arg1;
                    boolean isForced = type == LOAD_TYPE_FORCED;
                    // A normal dispatch passes -1; a forced one passes the loader's priority,
                    // which executeLoad uses only in its log text.
                    int minPriority = isForced ? msg.arg2 : -1;
                    String callerId = (String) msg.obj;
                    // After a winner is chosen no new pass starts; instead config gets a chance to
                    // show a pending result.
                    if (finished.get()) {
                        String text = StringDecoder.decode("") + callerId + StringDecoder.decode("")
                                + StringDecoder.decode(isForced ? "" : "");
                        Logger2.d(tag, logPrefix + text + StringDecoder.decode(""));
                        finishRetryIfNeeded();
                        if (System.currentTimeMillis() - t > 1736418431373L) {
                            System.out.println((System.currentTimeMillis() - t) + "");
                        }
                        return;
                    }
                    // Forwarded as a separate MSG_LOAD, which is queued behind messages already
                    // waiting on the main thread.
                    obtainMessage(MSG_LOAD, minPriority, 0, callerId).sendToTarget();
                } else if (what == MSG_LOAD) {
                    String callerId = (String) (msg.obj != null ? msg.obj : null);
                    int minPriority = msg.arg1;
                    // A load pass is requested only while config.isStarted is false.
                    if (!config.isStarted) {
                        startLoad(callerId, minPriority);
                    }
                }else if (what == MSG_START_LOADER) {
                    // Posted by scheduleStart with the loader as obj, which lets
                    // cancelScheduledStart remove it by the same object before it fires.
                    AdLoader loader = (AdLoader)msg.obj;
                    dispatchLoader(AdLoadManager.this, loader);
                }
                if (System.currentTimeMillis() - t > 1736418431373L) {
                    System.out.println((System.currentTimeMillis() - t) + "");
                }
            }
        };
        this.channelProvider = new ChannelProvider2();
    }
    private Handler getHandler() {
        long t=System.currentTimeMillis();
        Handler h = handler;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return h;
    }
    /**
     * 将广告加载器提交到主线程 Handler，延迟 config.loadDelay 后启动加载。
     */
    private void scheduleStart(AdLoader loader) {
        long t=System.currentTimeMillis();
        Handler h = getHandler();
        // The loader is the message obj so that removeMessages in cancelScheduledStart can match
        // it; until the delay passes, the item is already marked started but has not yet been
        // requested from its channel.
        h.sendMessageDelayed(h.obtainMessage(MSG_START_LOADER, loader), config.loadDelay);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * 实际启动某个广告加载器的加载流程。
     */
    private void runLoader(AdLoader loader) {
        long t=System.currentTimeMillis();
        Logger2.w(tag, logPrefix + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode(""));
        // The loader is prepared before enqueueLoad hands it to its channel; enqueueLoad skips
        // loaders whose unique key was already requested, so a repeated start does not load twice.
        loader.prepare();
        enqueueLoad(loader, false);
        // The boolean is ignored here; the call matters for its side effect of ending the round
        // and disabling non-retained loaders when a ready item qualifies.
        hasLoader(loader);
        Logger2.i(tag, logPrefix + StringDecoder.decode(""));
        config.tryShowLoader(loader);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }

    /**
     * Body of a load pass on TaskRunner, entered only by a startLoad that won the isRunning gate.
     * minPriority only shapes log text; the window comes from computeLoadRange alone.
     */
    private void executeLoad(String callerId, int minPriority) {
        long t=System.currentTimeMillis();
        try {
            if (finished.get()) {
                if (Logger2.isEnabled()) {
                    String text = StringDecoder.decode("") + callerId + StringDecoder.decode("")
                            + StringDecoder.decode(minPriority > 0 ? "" : "");
                    Logger2.d(tag, logPrefix + text + StringDecoder.decode(""));
                }
                return;
            }
            // Null means no item is left to start or finish, so the pass ends without scheduling
            // anything.
            int[] range = computeLoadRange();
            if (range == null) {
                return;
            }
            int minPriorityRange = range[0];
            int maxPriorityRange = range[1];
            loadInPriorityRange(minPriorityRange, maxPriorityRange);
            Logger2.d(tag, logPrefix + StringDecoder.decode("") + callerId + StringDecoder.decode(""));
        } finally {
            // Released in finally so the gate reopens on every exit, including the early returns
            // and an exception. Those early exits also skip the restart check below, leaving
            // needsRestart set for a later pass.
            isRunning.compareAndSet(true, false);
            if (System.currentTimeMillis() - t > 1736418431374L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
        }

        // If another startLoad arrived during this pass, request exactly one fresh pass with
        // NO_PRIORITY, unless the round has been decided meanwhile.
        if (needsRestart.compareAndSet(true, false)) {
            if (finished.get()) {
                if (System.currentTimeMillis() - t > 1736418431374L) {
                    System.out.println((System.currentTimeMillis() - t) + "");
                }
                return;
            }
            Logger2.d(tag, logPrefix + StringDecoder.decode(""));
            // Sent through the handler so the restart goes through the same main-thread isStarted
            // check as any other MSG_LOAD.
            handler.obtainMessage(MSG_LOAD, -1, 0, null).sendToTarget();
        }
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Builds a status label for log lines from the loader's flags. A prefix is added only for
     * consumed loaders, and one of five suffixes is chosen: finished and succeeded, finished and
     * failed with or without cache, or unfinished and either not retained or retained.
     */
    @Override
    public String getLoaderKey(AdLoader loader) {
        long t=System.currentTimeMillis();
        String prefix = loader.isConsumed() ? StringDecoder.decode("") : "";
        String suffix;
        if (loader.loadFinished) {
            if (loader.loadSucceeded) {
                suffix = StringDecoder.decode("");
            } else if (loader.isCached()) {
                suffix = StringDecoder.decode("");
            } else {
                suffix = StringDecoder.decode("");
            }
        } else if (!loader.isRetained()) {
            suffix = StringDecoder.decode("");
        } else {
            suffix = StringDecoder.decode("");
        }
        String result = prefix + suffix;
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return result;
    }
    /**
     * Returns the priority of the first item in list order whose loader finished successfully and
     * is not yet consumed, or NO_PRIORITY. Example: priorities 1 failed, 2 succeeded and unused, 3
     * succeeded and unused give 2.
     */
    private int findReadyPriority() {
        long t=System.currentTimeMillis();
        for (final AdItem item : loadItems) {
            final AdLoader loader = item.loader;
            if (loader.loadFinished && loader.loadSucceeded && !loader.isConsumed()) {
                Logger2.i(tag, logPrefix + StringDecoder.decode("") + item.loader.getLoaderInfo() + StringDecoder.decode("") + item.priority + StringDecoder.decode(""));
                int p = item.priority;
                if (System.currentTimeMillis() - t > 1736418431374L) {
                    System.out.println((System.currentTimeMillis() - t) + "");
                }
                return p;
            }
        }
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return NO_PRIORITY;
    }
    private boolean isLogEnabled() {
        long t=System.currentTimeMillis();
        boolean z = Logger2.isEnabled();
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return z;
    }
    /**
     * Static entry used by the MSG_START_LOADER branch; it only forwards to runLoader on the main
     * thread.
     */
    public static void dispatchLoader(AdLoadManager manager,
                                      AdLoader loader) {
        long t=System.currentTimeMillis();
        manager.runLoader(loader);
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * 取消已提交但尚未执行的加载任务（如果存在）。
     */
    private void cancelScheduledStart(AdLoader loader) {
        long t=System.currentTimeMillis();
        // Handler.removeMessages matches obj by identity, so only the start message posted for
        // this exact loader is dropped.
        getHandler().removeMessages(MSG_START_LOADER, loader);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Drops the request history and every queued message, including delayed starts, so loaders may
     * be requested again; started flags and finished are left unchanged.
     */
    @Override
    public void clearAll() {
        long t=System.currentTimeMillis();
        requestedKeys.clear();
        handler.removeCallbacksAndMessages(null);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Sends the loader straight to enqueueLoad; internal true makes the resulting dispatch forced.
     */
    @Override
    public void setLoaderEnabled(AdLoader adLoader, boolean internal) {
        long t=System.currentTimeMillis();
        enqueueLoad(adLoader, internal);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Clears queued messages and the request history and drops the item list. hasLoader treats a
     * null list as done, while the other scans iterate loadItems without a null check.
     */
    @Override
    public void destroy() {
        long t=System.currentTimeMillis();
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        // 清理请求缓存
        requestedKeys.clear();
        // 释放 loaders 引用
        loadItems = null;
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * The larger priority value wins; on a tie, the loader appearing later in loadItems wins.
     * Example: with equal priorities, new in third place and old in first gives 3 > 1, so true. A
     * loader missing from the list keeps index 0.
     */
    @Override
    public boolean shouldReplace(AdLoader newLoader, AdLoader oldLoader) {
        long t=System.currentTimeMillis();
        boolean z;
        if (newLoader.priority == oldLoader.priority) {
            int i = 0;
            int newIndex = 0;
            int oldIndex = 0;

            for (AdItem completeItem : loadItems) {
                i++;
                if (completeItem.loader == newLoader) {
                    newIndex = i;
                } else if (completeItem.loader == oldLoader) {
                    oldIndex = i;
                }
                // Stops once both positions are known; indices are 1-based, so 0 means not found
                // yet.
                if (newIndex > 0 && oldIndex > 0) {
                    break;
                }
            }

            z = newIndex > oldIndex;
            if (System.currentTimeMillis() - t > 1736418431374L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
            return z;
        }
        z = newLoader.priority > oldLoader.priority;
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return z;
    }
    /**
     * Starts every not-yet-started item whose priority lies in the inclusive range [lowPriority,
     * highPriority], if its channel allows it. Example: range [2, 5] visits priorities 2 through 5
     * and leaves items already started alone.
     */
    public void loadInPriorityRange(int lowPriority, int highPriority) {
        long t=System.currentTimeMillis();
        for (final AdItem completeItem : loadItems) {
            if (completeItem.priority >= lowPriority && completeItem.priority <= highPriority) {
                // Started items are only logged with their status label.
                if (completeItem.started.get()) {
                    if (Logger2.isEnabled()) {
                        String channelName = getLoaderKey(completeItem.loader);
                        Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + completeItem.priority + StringDecoder.decode("") + channelName + StringDecoder.decode(""));
                    }
                } else {
                    AdChannel channel = getChannel(completeItem.loader);
                    // An item refused by its channel stays unstarted, so a later pass can pick it
                    // up again through findNextLoader.
                    boolean canLoad = channel.canLoad(completeItem.loader);
                    if (canLoad) {
                        final AdLoader loader = completeItem.loader;
                        config.getStatusTracker().setStatus(config.loadedStatus);
                        // Marked started before the delayed start is posted, so later passes and
                        // hasLoader already count the item as in flight and do not schedule it
                        // twice.
                        completeItem.started.set(true);
                        scheduleStart(loader);
                        Logger2.d(tag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + completeItem.priority + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
                    } else {
                        Logger2.i(tag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + completeItem.priority + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
                    }
                }
            }
        }
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Reports finished, which turns true once hasLoader picks a winner or reload runs.
     */
    @Override
    public boolean isEmpty() {
        long t=System.currentTimeMillis();
        boolean z = finished.get();
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return z;
    }
    /**
     * Marks the round finished, which stops new passes; items and the request history are kept.
     */
    @Override
    public void reload() {
        long t=System.currentTimeMillis();
        finished.set(true);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Only stores the caller id for later logging; no loader is removed.
     */
    @Override
    public void removeLoaders(String callerId) {
        long t=System.currentTimeMillis();
        lastRequestId = callerId;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }

    /**
     * Replaces the list reference without copying it or resetting finished, isRunning or
     * requestedKeys.
     */
    @Override
    public void addLoaders(List<AdItem> adItems) {
        long t=System.currentTimeMillis();
        loadItems=adItems;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }

    /**
     * Either launches a pass on TaskRunner or, if one is running, flags needsRestart so that the
     * running pass posts one more when it ends.
     */
    public void startLoad(String callerId, int minPriority) {
        long t=System.currentTimeMillis();
        // 采用 CAS 将运行状态从 IDLE 切换到 RUNNING，确保同一时间仅一个加载在执行。
        if (isRunning.compareAndSet(false, true)) {
            if (Logger2.isEnabled() && !TextUtils.isEmpty(callerId)) {
                String backstage = minPriority > 0 ? StringDecoder.decode("") + minPriority + StringDecoder.decode("") : StringDecoder.decode("");
                Logger2.d(tag, logPrefix + StringDecoder.decode("") + callerId + StringDecoder.decode("") + backstage);
            }

            // callerId and minPriority are captured for the worker; the gate stays held until
            // executeLoad's finally block releases it.
            TaskRunner.execute(() -> executeLoad(callerId, minPriority));
        } else {
            if (Logger2.isEnabled() && !TextUtils.isEmpty(callerId)) {
                String backstage = minPriority > 0 ? StringDecoder.decode("") + minPriority + StringDecoder.decode("") : StringDecoder.decode("");
                Logger2.d(tag, logPrefix + StringDecoder.decode("") + callerId +
                        StringDecoder.decode("") + backstage);
            }
            // 当前有任务正在执行，标记需要在结束后重启
            needsRestart.set(true);
        }
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }

    /**
     * Returns true when the list is null or empty, when the round is already finished, or when a
     * qualifying succeeded item is found; only in the last case does it set finished and disable
     * loaders here.
     */
    @Override
    public boolean hasLoader(AdLoader loader) {
        long t=System.currentTimeMillis();
        String key = loader != null ? loader.getKey() : "";
        if (isLogEnabled()) {
            Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + key + StringDecoder.decode(""));
        }

        if (loadItems == null || loadItems.size() == 0 || finished.get()) {
            if (isLogEnabled()) {
                Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + key + StringDecoder.decode(""));
            }
            if (System.currentTimeMillis() - t > 1736418431373L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
            return true;
        }
        // 查找最高优先级的可展示广告组
        AdItem bestAd = null;
        // groupPrio holds the priority of the last item examined; checkGroup counts items that
        // were not ready, meaning unstarted or still loading.
        int groupPrio = 0;
        int checkGroup = 0;

        for (final AdItem completeItem : loadItems) {
            int prio = completeItem.priority;
            // 已检查过未就绪的广告后，遇到不同优先级时停止查找，保证优先级顺序
            if (checkGroup > 0) {
                if (isLogEnabled()) {
                    Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + groupPrio + StringDecoder.decode(""));
                }
                if (groupPrio != prio) {
                    if (isLogEnabled()) {
                        Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + groupPrio + StringDecoder.decode(""));
                    }
                    break;  // 发现高优先级组未完成，停止后续检查
                }
            }

            if (completeItem.started.get()) {
                final AdLoader itemLoader = completeItem.loader;
                if (itemLoader.loadFinished) {

                    if (itemLoader.loadSucceeded) {
                        if (isLogEnabled()) {
                            String channelName = getLoaderKey(completeItem.loader);
                            Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + prio + StringDecoder.decode("") + channelName + StringDecoder.decode(""));
                        }
                        // The first succeeded item reached wins. Example: priorities 1 failed, 2
                        // loading, 2 succeeded picks the second 2; if that item had priority 3
                        // instead, the scan would stop at it and return false.
                        bestAd = completeItem;
                        break;
                    }
                    if (isLogEnabled()) {
                        String channelName = getLoaderKey(completeItem.loader);
                        Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + prio + StringDecoder.decode("") + channelName);
                    }
                    // A failed item updates groupPrio but not checkGroup, so failures never block
                    // the items after them.
                    groupPrio = prio;
                    continue;
                } else {
                    if (isLogEnabled()) {
                        Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + prio + StringDecoder.decode(""));
                    }
                }
            } else {
                if (isLogEnabled()) {
                    Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + completeItem.loader.getKey() + StringDecoder.decode("") + prio + StringDecoder.decode(""));
                }
            }
            // Unstarted and still-loading items reach this point and count as blocking for later
            // priorities.
            groupPrio = prio;
            checkGroup++;
        }

        if (bestAd != null) {
            AdLoader bestLoader = bestAd.loader;
            // Setting finished stops further passes and makes dispatches fall through to
            // finishRetryIfNeeded.
            finished.set(true);
            Logger2.i(tag, logPrefix + lastRequestId + StringDecoder.decode("") + bestLoader.getKey() + StringDecoder.decode("") + bestLoader.priority + StringDecoder.decode("") + bestLoader.getLoaderInfo() + StringDecoder.decode(""));

            // 清理所有非保留广告
            AdLoader cur = config.firstLoader;
            // Walks config's loader chain from firstLoader through getNext, disabling each loader
            // that is not retained and skipping retained ones.
            while (cur != null) {
                // next is read before disableLoader, so the walk does not depend on cur's link
                // after cur is disabled.
                AdLoader next = cur.getNext();
                if (cur.isRetained()) {
                    cur = next; // 保留广告
                    continue;
                }
                config.disableLoader(cur, true);
                if (isLogEnabled()) {
                    Logger2.i(errorTag, logPrefix + StringDecoder.decode("") + cur.getKey() + StringDecoder.decode("") + cur.priority + StringDecoder.decode(""));
                }
                cur = next;
            }

        }

        boolean z = bestAd != null;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return z;
    }
    /**
     * 计算可加载广告的优先级范围 [minPriority, maxPriority]。
     *
     * @return 返回数组[min, max]，如果无需加载则返回 null
     */
    @WorkerThread
    public int[] computeLoadRange() {
        long t=System.currentTimeMillis();
        int[] result = new int[2];
        // 1. 找到第一个已加载成功且未使用的广告的优先级
        int minPriority = findReadyPriority();

        // 2. 寻找下一个需要加载的广告优先级
        AdItem nextLoader = findNextLoader(minPriority);
        // Null means every item is started and finished, or the scan stopped past the ready
        // priority, so no pass is needed.
        if (nextLoader == null) {
            if (Logger2.isEnabled()) {
                int actualPriority = minPriority == NO_PRIORITY ? loadItems.get(loadItems.size() - 1).priority : minPriority;
                String logMsg = minPriority > 0 ? StringDecoder.decode("") + actualPriority + StringDecoder.decode("") : StringDecoder.decode("");
                Logger2.w(tag, logPrefix + logMsg + StringDecoder.decode(""));
            }
            if (System.currentTimeMillis() - t > 1736418431373L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
            return null;
        }

        // 3. 校验高优先级任务的上限
        if (minPriority > 0) {
            // When a ready item exists, the window spans from the first item still needing work up
            // to the ready priority. Example: ready at 5 and next unfinished at 2 gives [2, 5].
            result[0] = nextLoader.priority;
            result[1] = minPriority;
            if (System.currentTimeMillis() - t > 1736418431373L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
            return result;
        }

        // 4. 计算正常优先级窗口
        minPriority = nextLoader.priority;
        AdConfig channelConfig = NetworkUtil.getAdConfig();
        // The step comes from the network ad config and falls back to 3 when none is available.
        int step = channelConfig != null ? channelConfig.loadStep : 3;
        int maxPriority = minPriority + step;
        int lastPriority = loadItems.get(loadItems.size() - 1).priority;
        // Capped at the last item's priority. Example: next at 4 with step 3 gives 7; with the
        // last item at 6, the window is [4, 6].
        maxPriority = Math.min(lastPriority, maxPriority);

        if (Logger2.isEnabled()) {
            Logger2.i(tag, logPrefix + StringDecoder.decode("") + nextLoader.loader.getKey() + StringDecoder.decode("") + nextLoader.loader.getLoaderInfo() + StringDecoder.decode("") + minPriority + StringDecoder.decode("") + step + StringDecoder.decode("") + minPriority + StringDecoder.decode("") + maxPriority + StringDecoder.decode(""));
        }

        result[0] = minPriority;
        result[1] = maxPriority;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return result;
    }
    /**
     * 当存在待处理的加载结果时，重新尝试展示广告。
     */
    public void finishRetryIfNeeded() {
        long t=System.currentTimeMillis();
        if (config.hasPending()) {
            Logger2.i(tag, logPrefix + StringDecoder.decode(""));
            config.showAd();
        }
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Requests a pass with no caller id, which also skips startLoad's log lines because
     * TextUtils.isEmpty is true for null.
     */
    @Override
    public void refresh() {
        long t=System.currentTimeMillis();
        startLoad(null, NO_PRIORITY);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * 查找可以加载AdLoader
     *
     * @param minPriority 最小优先级
     * @return 可以加载任务
     */
    public AdItem findNextLoader(int minPriority) {
        long t=System.currentTimeMillis();
        // Returns the first item in list order that is unstarted or still loading; finished items
        // are passed over.
        for (final AdItem completeItem : loadItems) {
            if (!completeItem.started.get()) {
                if (System.currentTimeMillis() - t > 1736418431373L) {
                    System.out.println((System.currentTimeMillis() - t) + "");
                }
                return completeItem;
            }
            final AdLoader adLoader = completeItem.loader;
            if (!adLoader.loadFinished) {
                if (System.currentTimeMillis() - t > 1736418431373L) {
                    System.out.println((System.currentTimeMillis() - t) + "");
                }
                return completeItem;
            }
            // With a ready priority, a finished item beyond it ends the search with null;
            // unstarted or loading items are returned before this check, whatever their priority.
            if (minPriority > 0) {
                if (completeItem.priority > minPriority) {
                    Logger2.d(tag, logPrefix + StringDecoder.decode(""));
                    break;
                }
            }
        }
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return null;
    }
    public boolean isRequested(AdLoader loader) {
        long t=System.currentTimeMillis();
        // Membership is by getUniqueKey, not by object, so two loader objects with the same unique
        // key count as one.
        boolean z = requestedKeys.contains(loader.getUniqueKey());
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return z;
    }

    /**
     * Drops any pending delayed start for this loader, then lets hasLoader check whether its
     * result ends the round.
     */
    @Override
    public void markLoaded(AdLoader adLoader, boolean internal) {
        long t=System.currentTimeMillis();
        cancelScheduledStart(adLoader);
        hasLoader(adLoader);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * 对尚未请求过的加载器发起加载，并向主线程发送分发消息。
     */
    public void enqueueLoad(AdLoader adLoader, boolean internal) {
        long t=System.currentTimeMillis();
        // A loader whose unique key is already in requestedKeys returns without loading or
        // dispatching; otherwise the key is recorded before the channel call.
        if (!isRequested(adLoader)) {
            requestedKeys.add(adLoader.getUniqueKey());
        }else{
            if (System.currentTimeMillis() - t > 1736418431374L) {
                System.out.println((System.currentTimeMillis() - t) + "");
            }
            return;
        }

        AdChannel channel = getChannel(adLoader);
        channel.loadAd(adLoader, internal);

        int type = internal ? LOAD_TYPE_FORCED : LOAD_TYPE_NORMAL;
        // Each new request posts MSG_DISPATCH with the loader's priority and key, which leads to
        // the next load pass unless the round has finished.
        handler.obtainMessage(MSG_DISPATCH, type, adLoader.priority, adLoader.getKey())
                .sendToTarget();

        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }

    public AdChannel getChannel(AdLoader adLoader) {
        long t=System.currentTimeMillis();
        AdChannel resolve = channelProvider.channelFor(adLoader);
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
        return resolve;
    }

    /**
     * Only writes an error-level log; neither the loader nor the given priority is changed.
     */
    @Override
    public void setLoaderPriority(AdLoader loader, int priority) {
        long t=System.currentTimeMillis();
        boolean loaded = loader.loadFinished;
        Logger2.e(tag, logPrefix + StringDecoder.decode(""));
        if (System.currentTimeMillis() - t > 1736418431374L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
    /**
     * Sets the two log tags and the prefix used by every log line; before this call they are null,
     * and string concatenation renders logPrefix as the text null.
     */
    @Override
    public void putLoader(String tag, String logPrefix, String errorTag) {
        long t=System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.errorTag = errorTag;
        this.tag=tag;
        if (System.currentTimeMillis() - t > 1736418431373L) {
            System.out.println((System.currentTimeMillis() - t) + "");
        }
    }
}
