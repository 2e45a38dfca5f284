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
    public final LoaderQueue queue = new LoaderQueue();
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    public AdLoader pendingLoader;
    public boolean hasPendingLoader;

    public volatile boolean isBusy = false;

    public double price = -1.0;

    public AdObservable notifier;

    public AdManager2(AdConfigBuilder config) {
        super(config);
    }

    @Override
    public LoaderQueue getQueue() {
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
        return queue;
    }

    // 延迟到期后执行：选取可用广告并分发
    private void startLoad() {
        long t1 = System.currentTimeMillis();

        isTimeout = true;
        hasResult = false;

        AdLoader preferredLoader = findLoader(adPosition, 0);
        AdLoader cachedLoader = adRequest.getCachedLoader();
        if (cachedLoader != null && cachedLoader.getLoaderType().equals(requestKey)) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
            preferredLoader = cachedLoader;
        }
        if (preferredLoader != null) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode("") + preferredLoader.getSourceName(), logLevel);
            onLoaderReceived(preferredLoader);
            hasResult = true;
            dispatchHook(preferredLoader);
            AdLogger.logInfo(TAG, positionKey + StringDecoder.decode(""));
            showAd2();
        } else {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);

            if (parent == null) {
                AdWaterfall wf = getRequest().getFirstWaterfall();
                while (wf != null) {
                    if (wf.loaderList.size() > 0) {
                        AdLoader loader = pickBestLoader(wf.loaderList);
                        if (loader != null) {
                            AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                            onLoaderReceived(loader);
                            hasResult = true;
                            loaderList.clear();
                            dispatchHook(loader);
                            break;
                        }
                    }
                    wf = wf.getParent();
                }

                AdLogger.logInfo(TAG, positionKey + StringDecoder.decode(""));
                showAd2();
            }
        }
        if (!hasResult || config.getLoadCount() < maxLoaders) {
            refresh();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    public void reportLoaderState(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        if (config.getLoadCount() < maxLoaders && isAdEnabled()) {
            AdLogger.logWarn(TAG, positionKey + StringDecoder.decode("") + config.getLoadCount() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode(""));
            refresh();
        } else if (isAdEnabled() && maxLoaders > 1 && config.getLoadCount() >= maxLoaders) {
            AdLogger.logWarn(TAG, positionKey + StringDecoder.decode("") + config.getLoadCount() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode(""));
        } else if (isAdEnabled() && maxLoaders <= 1) {
            AdLogger.logError(TAG, positionKey + StringDecoder.decode(""));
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
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdConfig().getTypeName() + StringDecoder.decode(""), logLevel);

        sb.append(StringDecoder.decode("")).append(getLevel()).append(StringDecoder.decode(""));
        loader.prepare();
        getRequest().markRequested(requestKey);
        AdLoader nextLoader = loader.getNext();
        if (nextLoader != null && !isRunning) {
            eventHelper.post(() -> showNextLoader(nextLoader));
        } else if (nextLoader == null) {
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
        processLoader(headLoader);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void reset() {
        long t1 = System.currentTimeMillis();
        loaderList.clear();

        if (isEmpty()) {
            refresh();
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        if (AdSdk.getConfig().isAsync()) {
            eventHelper.post(() -> preLoadAd());
        } else {
            AdLoader loader = headLoader;
            while (loader != null) {
                AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdConfig().getTypeName() + StringDecoder.decode(""), logLevel);

                sb.append(StringDecoder.decode("")).append(getLevel()).append(StringDecoder.decode(""));
                loader.prepare();
                getRequest().markRequested(requestKey);
                AdLoader next = loader.getNext();
                if (next == null) {
                    price = loader.getPrice();
                }
                loader = next;
            }
        }
        if (!isPageEnable()) {
            canWorkerAtFuture();
        } else {
            AdLogger.logInfo(TAG, positionKey + StringDecoder.decode(""));
        }
        queue.selected = headLoader;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    private boolean isPageEnable() {
        long t1 = System.currentTimeMillis();
        boolean ret = config.getPageCount() > 0 && config.getPageCount() <= maxCount;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    @Override
    public void showAd2() {
        long t1 = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            notifier.notifyObservers(event);
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }

        if (needsLoader()) {
            if (parent == null) {
                getRequest().startRequest(requestKey);
            }
        } else {
            if (isAdEnabled() && !hasResult) {
                if (parent == null) {
                    getRequest().startRequest(requestKey);
                }
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return;
            }
            if (isTimeout) {
                if (getCurrentLoader() != null) {
                    getRequest().startRequest(requestKey);
                    long t = System.currentTimeMillis();
                    if (t - t1 > 1736418431337L) {
                        System.out.println((t - t1) + "");
                    }
                    return;
                }
                if (parent == null) {
                    getRequest().startRequest(requestKey);
                    long t = System.currentTimeMillis();
                    if (t - t1 > 1736418431337L) {
                        System.out.println((t - t1) + "");
                    }
                    return;
                }
            }
            if (isAdEnabled()) {
                getRequest().startRequest(requestKey);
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
        boolean ret = config.getPageCount() > 0 && config.getPageCount() != maxCount;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    // 延迟后执行超时处理
    public void canWorkerAtFuture() {
        long t1 = System.currentTimeMillis();
        mainHandler3.postDelayed(() -> startLoad(), delayMillis);
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println("" + (t - t1));
        }
    }

    @Override
    public void refresh() {
        long t1 = System.currentTimeMillis();
        if (hasObservers() && price >= 0) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.price = price;
            notifier.notifyObservers(event);
        }
        if (parent != null) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
            sb.setLength(0);
            parent.reset();
        } else {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
            markLoadedState();
            hasPendingLoader = true;
        }

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public void markLoadedState() {
        long t1 = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            notifier.notifyObservers(event);
        } else {
            if (setCurrentLoader(null)) {
                hasResult = true;
            }
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                isDelivered = true;
                hasResult = true;
                AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
                BackgroundExecutor3.execute(() -> deliverLoaded(loader));
            } else {
                AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
                BackgroundExecutor3.execute(() -> deliverFailed());
            }
            AdRequest request = adRequest;
            if (request != null) {
                request.reportEvent(adPosition);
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
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), logLevel);
        AdStateListener listener = adListener;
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
        AdRequest request = adRequest;
        if (request != null) {
            request.appendTrace(StringDecoder.decode(""));
        }
        AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
        AdStateListener listener = adListener;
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
        if (!hasObservers()) {
            AdLoader current = getCurrentLoader();
            if (current != null) {
                current.markUsed();
            }
            setCurrentLoader(current);
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
            BackgroundExecutor3.execute(() -> showAd3());
            AdRequest request = adRequest;
            if (request != null) {
                request.reportEvent(adPosition);
            }
        } else {
            if (maxLoaders > 1) {
                AdLogger.logInfo(TAG, positionKey + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + config.getLoadCount());
            }
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.source = this;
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
                adRequest.appendTrace(StringDecoder.decode("") + current.getAdConfig().getTypeName());
                adRequest.appendTrace(StringDecoder.decode("") + maxCount);
                adRequest.appendTrace(StringDecoder.decode("") + current.getPriority());
                adRequest.appendTrace(StringDecoder.decode("") + adRequest.getSummary());
                adRequest.appendTrace(StringDecoder.decode("") + current.getSourceName());
            }
        }
        AdLoader loader = getCurrentLoader();
        String sourceName = loader != null ? loader.getSourceName() : "";
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + sourceName + StringDecoder.decode(""), logLevel);
        presentLoader(loader);
        AdStateListener listener = adListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void cleanUp() {
        long t1 = System.currentTimeMillis();
        mainHandler3.removeCallbacksAndMessages(null);
        if (notifier != null) {
            notifier.deleteObservers();
        }
        super.cleanUp();

        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431338L) {
            System.out.println((t - t1) + "");
        }
    }

    @Override
    public void addObserver(Observer observer) {
        long t1 = System.currentTimeMillis();
        if (notifier == null) {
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
        boolean ret = notifier != null && notifier.countObservers() > 0;
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }

    @Override
    public void loadAtOnline(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), logLevel);
        sb.append(StringDecoder.decode(""))
                .append(loader.getLoaderId()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getPriority()).append(StringDecoder.decode(""));
        handleLoader(loader);
        if (!isTimeout) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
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
    public void loadAtBidding(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPrice(), logLevel);
        sb.append(StringDecoder.decode(""))
                .append(loader.getLoaderId()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getPriority()).append(StringDecoder.decode(""));
        handleLoader(loader);
        if (!isTimeout) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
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
        if (hasResult) {
            if (headLoader != null) {
                AdLoader nextLoader = headLoader.getNextLoader();
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return nextLoader;
            }
            if (!addable) {
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return null;
            }
            AdLoader loader = getFirstLoader(false);
            if (loader != null) {
                AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                hasResult = true;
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
    public AdLoader findReadyLoader(boolean addable) {
        long t1 = System.currentTimeMillis();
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
            AdLoader parentLoader = wf.findReadyLoader(addable);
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
        if (isEmpty()) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);

            if (last.bidding && !last.isExpired()) {
                addLoader(last);
                bindLoader(adPosition, last);
                if (hasValidRequest()) {
                    adRequest.reportEvent(adPosition);
                }
            }
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        prepareQueue();
        sb.append(StringDecoder.decode(""));
        sb.append(last.getSourceName());
        sb.append(StringDecoder.decode(""));
        sb.append(last.getPriority());
        sb.append(StringDecoder.decode(""));
        if (last.bidding) {
            loaderInsertedHook(last);
            config.getRecord();
            if (isTimeout) {
                onLoadedAfterTimeout(last);
                long t = System.currentTimeMillis();
                if (t - t1 > 1736418431337L) {
                    System.out.println((t - t1) + "");
                }
                return;
            }
            if (isOverflow()) {
                AdLogger.logError(TAG, positionKey + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + config.getLoadCount());
                mainHandler3.removeCallbacksAndMessages(null);
                hasResult = true;
                addLoader(last);
                bindLoader(adPosition, last);
                onLoaderReceived(last);
                pendingLoader = last;

                if (hasValidRequest()) {
                    adRequest.reportEvent(adPosition);
                }
            } else if (!hasPendingLoader && shouldShowImmediately(last)) {
                mainHandler3.removeCallbacksAndMessages(null);
                hasResult = true;
                sb.append(StringDecoder.decode(""));
                addLoader(last);
                bindLoader(adPosition, last);
                onLoaderReceived(last);
                AdLogger.log(TAG, positionKey + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
                pendingLoader = last;
                dispatchHook(last);

                hasPendingLoader = true;
                config.setPageCount(maxCount);
            } else {
                AdLoader currentLoader = pendingLoader;
                if (currentLoader == null || isHigherPriority(currentLoader, last)) {
                    pendingLoader = last;
                }
                AdLogger.log(TAG, positionKey + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
                sb.append(StringDecoder.decode(""));
                addLoader(last);
                bindLoader(adPosition, last);
            }
            reportLoaderState(last);

            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        AdLogger.log(TAG, positionKey + StringDecoder.decode("") + last.getAdId() + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + last.getSourceName(), logLevel);
        AdLogger.logError(TAG, positionKey + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + last.getSourceName() + StringDecoder.decode("") + config.getLoadCount());
        if (isTimeout) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);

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
        if (currentLoader != null && !hasPendingLoader && shouldShowImmediately(currentLoader)) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasResult = true;
            AdLogger.log(TAG, positionKey + StringDecoder.decode("") + pendingLoader.getAdId() + StringDecoder.decode("") + pendingLoader.getSourceName() + StringDecoder.decode("") + pendingLoader.getSourceName(), logLevel);
            onLoaderReceived(pendingLoader);
            dispatchHook(pendingLoader);
            hasPendingLoader = true;
            config.setPageCount(maxCount);
            reportLoaderState(loader);
            long t = System.currentTimeMillis();
            if (t - t1 > 1736418431337L) {
                System.out.println((t - t1) + "");
            }
            return;
        }
        if (needsLoader() && pendingLoader == null) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasResult = false;
            preLoader();
            setReloading(true);
            if (!isTimeout) {
                AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
                refresh();
            }
        }
        checkNextRequest();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    // 超时后到达的竞价广告只做缓存
    public void onLoadedAfterTimeout(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        if (loader != null) {
            AdLogger.log(TAG, positionKey + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName(), logLevel);
            sb.append(StringDecoder.decode(""));
            addLoader(loader);
            bindLoader(adPosition, loader);
            sb.append(StringDecoder.decode(""));
            cacheLoader(loader);
            hasCached = true;
            loaderList.add(loader);
            if (hasValidRequest()) {
                adRequest.reportEvent(adPosition);
            }
        } else {
            AdLogger.log(TAG, positionKey + StringDecoder.decode(""), logLevel);
        }
        checkNextRequest();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
    }

    public boolean isHigherPriority(AdLoader current, AdLoader candidate) {
        long t1 = System.currentTimeMillis();
        boolean ret = current.getPriority() > candidate.getPriority();
        long t = System.currentTimeMillis();
        if (t - t1 > 1736418431337L) {
            System.out.println((t - t1) + "");
        }
        return ret;
    }
}
