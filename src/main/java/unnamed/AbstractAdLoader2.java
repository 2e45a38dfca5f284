/*
 * Ties an ad slot to an AdLoaderHolder. reset() clears the holder and registers a default entry
 * through reloadAds. Unless pending ads or preloading stop it, reset then asks taskRunner to load
 * the AdItem list, and the callback setAdList stores the list, registers its loaders and runs
 * refreshAds. refreshAds either falls back to refresh() when nothing is configured, or refreshes
 * the holder and records currentLoader into state.sequence. The fetch and receive callbacks wrap
 * the superclass handling with holder updates, and the query methods answer from the holder or the
 * list. Most methods time themselves and print the elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdLoader2 extends AdManager2 {

    /**
     * Shared value used as the log tag in showAd and as the value passed to putLoader and schedule
     * in reloadAds; getEmpty returns it.
     */
    public static final String EMPTY = StringCrypto.decrypt("");

    // 广告加载管理单元
    public final AdLoaderHolder adManager;

    // 广告配置项列表
    public List<AdItem> adList;

    // 任务调度器
    public AdLoadControllerApi taskRunner;

    // 广告位id
    public String positionId;

    /**
     * The holder is created with this loader itself, so it can call back into it. taskRunner is
     * not set here and must be assigned before reset() or reloadAds(), which call it directly.
     */
    public AbstractAdLoader2(SessionState config, PositionConfigBean positionConfigBean) {
        super(config);
        ready = true;
        adManager = new AdLoadManager(this);
    }

    /**
     * Checked by reset(): when true, reset skips loading the list and calls flushPending then
     * refresh instead.
     */
    public abstract boolean shouldPreload();

    public abstract boolean shouldRetry();

    /**
     * 设置广告列表，并添加到管理中
     *
     * @param adList 广告列表
     */
    private void setAdList(List<AdItem> adList) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Callback target for taskRunner.load. The list is stored before the holder gets its
        // loaders, so the isEmpty check inside refreshAds sees the new list; an empty list sends
        // refreshAds down its refresh() fallback.
        this.adList = adList;
        adManager.addLoaders(adList);
        refreshAds();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 检查是否应该重试
     *
     * @param loader 广告加载器
     */
    @Override
    public void checkRetry(AdLoader loader) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Three cases, all requiring canShowAd(). With anim 3 and a count of 1, the loader's
        // priority is reset to 1. With anim 3 and a count of 3 the limit is reached, and this is
        // only logged. With anim 1 or less a warning is logged. When canShowAd() is false nothing
        // happens.
        if (config.getCount() < anim && canShowAd()) {
            AdLogger.d(logTag, logPrefix + StringCrypto.decrypt("") + config.getCount() + StringCrypto.decrypt("") + anim + StringCrypto.decrypt(""));
            // 重设优先级
            adManager.setLoaderPriority(loader, config.getCount());
        } else if (canShowAd() && anim > 1 && config.getCount() >= anim) {
            AdLogger.d(logTag, logPrefix + StringCrypto.decrypt("") + config.getCount() + StringCrypto.decrypt("") + anim + StringCrypto.decrypt(""));
        } else if (canShowAd() && anim <= 1) {
            AdLogger.w(logTag, logPrefix + StringCrypto.decrypt(""));
        }
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    @Override
    public void destroy() { // 记录时间
        long sta = System.currentTimeMillis();
        // The superclass is torn down before the holder, and adList is dropped so that isEmpty
        // reports true afterwards.
        super.destroy();
        // 销毁广告管理控制器
        adManager.destroy();
        adList = null;
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 是否为空
     *
     * @return 为空返回true，否则返回false
     */
    @Override
    public boolean isEmpty() {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Short-circuits, so adList.size() is only read when the list is non-null; this matters
        // after destroy() has cleared it.
        boolean result = super.isEmpty() || adList == null || adList.size() == 0;
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    @Override
    public boolean isLoaderUsable(AdLoader loader) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // A loader that passes the superclass check is still rejected once it reports itself
        // expired.
        boolean result = super.isLoaderUsable(loader) && !loader.isExpired();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    @Override
    public void recordTiming() { // 记录时间
        long sta = System.currentTimeMillis();
        // Only reloads the holder; the AdItem list is not fetched again.
        adManager.reload();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 广告加载器是否有效
     *
     * @param loader 广告加载器对象
     * @return true为有效，否则返回false
     */
    @Override
    public boolean isLoaderValid(AdLoader loader) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Valid means the holder currently tracks this loader, whatever its state.
        boolean result = adManager.hasLoader(loader);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    public void refreshAds() {
        long sta = System.currentTimeMillis();
        // While paused nothing is cleared or refreshed, so pendingAds keeps its contents.
        if (paused) {
            long newCount = System.currentTimeMillis() - sta;
            if (newCount > 1736418431342L) {
                System.out.println(newCount + "");
            }
            return;
        }
        pendingAds.clear();
        // With no configured items the superclass refresh() is used instead of the holder.
        if (isEmpty()) {
            AdLogger.i(logTag, logPrefix + StringCrypto.decrypt(""));
            refresh();
            long newCount = System.currentTimeMillis() - sta;
            if (newCount > 1736418431342L) {
                System.out.println(newCount + "");
            }
            return;
        }
        // Appends to the shared sb builder on every non-empty refresh, so its content accumulates
        // across calls.
        sb.append(positionId).append(StringCrypto.decrypt(""));
        adManager.refresh();
        // The head of the current loader chain is saved as the sequence only after the holder has
        // refreshed.
        state.sequence = currentLoader;
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    @Override
    public void showAd() {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Debug-only dump: walks the chain from currentLoader through getNext(), logging each
        // name, status and holder key, then logs lastLoader with its priority. The superclass
        // showAd runs in every case.
        if (isConnected()) {
            AdLogger.i(getEmpty(), logPrefix + StringCrypto.decrypt(""));
            AdLoader curLoader = currentLoader;
            while (curLoader != null) {
                String name = adManager.getLoaderKey(curLoader);
                AdLogger.i(getEmpty(), logPrefix + StringCrypto.decrypt("") + curLoader.getName() + StringCrypto.decrypt("") + curLoader.status + StringCrypto.decrypt("") + name);
                curLoader = curLoader.getNext();
            }
            AdLoader loader = lastLoader;
            if (loader != null) {
                AdLogger.w(getEmpty(), logPrefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.status + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
            }
            AdLogger.i(getEmpty(), logPrefix + StringCrypto.decrypt(""));
        }
        super.showAd();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * @return 处于调试状态时返回true
     */
    public boolean isConnected() {
        // 记录时间
        long sta = System.currentTimeMillis();
        boolean result = AdLogger.isDebug();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    /**
     * 是否存在可替代的广告加载器
     *
     * @return 存在返回 true，否则返回 false
     */
    @Override
    public boolean hasAlternateLoader() {
        // 记录时间
        long sta = System.currentTimeMillis();
        // True only when the holder has no loaders and anim exceeds 1; an empty holder with anim 2
        // gives true, with anim 1 false.
        boolean result = adManager.isEmpty() && anim > 1;
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    /**
     * 当接收到广告加载器时
     *
     * @param loader 待接收至管理单元的广告加载器
     */
    @Override
    public void onLoaderReceived(AdLoader loader) {
        // 记录开始时间
        long sta = System.currentTimeMillis();
        // The loaded flag is set to false before the superclass handles a received loader, and the
        // loader is disabled afterwards.
        adManager.markLoaded(loader, false);
        super.onLoaderReceived(loader);
        adManager.setLoaderEnabled(loader, false);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 重置加载模块
     */
    @Override
    public void reset() {
        // 记录开始时间
        long sta = System.currentTimeMillis();
        AdLogger.i(logTag, logPrefix + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
        // reloadAds runs first, so the holder is cleared before any early return. Then pending ads
        // stop the reset, or preloading replaces the list load, or else the list is fetched
        // through taskRunner and handed to setAdList.
        reloadAds();
        if (hasPendingAds()) {
            // 记录时间
            long newCount = System.currentTimeMillis() - sta;
            if (newCount > 1736418431342L) {
                System.out.println(newCount + "");
            }
            return;
        }
        if (shouldPreload()) {
            // 输出日志
            AdLogger.e(logTag, positionId + StringCrypto.decrypt(""));
            flushPending();
            refresh();
            // 记录时间
            long newCount = System.currentTimeMillis() - sta;
            if (newCount > 1736418431342L) {
                System.out.println(newCount + "");
            }
            return;
        }
        // 加载广告列表
        taskRunner.load(this::setAdList);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    @Override
    public void scheduleDelayed() {
        // 记录时间
        long sta = System.currentTimeMillis();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 当广告加载器被拉取时
     *
     * @param loader 拉取回来的广告加载器
     */
    @Override
    public void onLoaderFetched(AdLoader loader) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // Same order as onLoaderReceived, but marking the loader loaded and enabled.
        adManager.markLoaded(loader, true);
        super.onLoaderFetched(loader);
        adManager.setLoaderEnabled(loader, true);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 是否替换优先级
     *
     * @param loader      广告加载器
     * @param currentLoad 当前展示的广告加载器
     * @return 替换返回true， 否则返回false
     */
    @Override
    public boolean isHigherPriority(AdLoader loader, AdLoader currentLoad) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // The replacement policy belongs to the holder; this only forwards both loaders.
        boolean result = adManager.shouldReplace(loader, currentLoad);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    public void reloadAds() {
        // 记录开始时间
        long sta = System.currentTimeMillis();
        // 清理掉所有的广告
        adManager.clearAll();
        // After clearAll, a single entry is put back under the log tag, prefix and EMPTY value,
        // and taskRunner is scheduled with the same EMPTY value and prefix.
        adManager.putLoader(logTag, logPrefix, getEmpty());
        taskRunner.schedule(getEmpty(), logPrefix);
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 可见性发生变化后的事件处理
     *
     * @param visible true为可见，否则不可见
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // 记录时间
        long sta = System.currentTimeMillis();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    public String getEmpty() {
        // 记录时间
        long sta = System.currentTimeMillis();
        String result = EMPTY;
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        return result;
    }

    public void flushPending() {
        // 记录时间
        long sta = System.currentTimeMillis();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
    }

    /**
     * 是否存在待展示的广告
     *
     * @return true为有， 否则返回false
     */
    public boolean hasPendingAds() { // 记录时间
        long sta = System.currentTimeMillis();
        // 记录时间
        long newCount = System.currentTimeMillis() - sta;
        if (newCount > 1736418431342L) {
            System.out.println(newCount + "");
        }
        // Fixed at false here, so reset() continues past its pending check; a subclass may
        // override it.
        return false;
    }


}
