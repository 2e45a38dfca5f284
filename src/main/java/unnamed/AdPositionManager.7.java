package unnamed;

import android.app.Activity;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单个广告位管理类
 */
public class AdPositionManager {

    private int loadState;

    private final Map<String, AdInfo3> entryCache = new ConcurrentHashMap<>();

    public volatile boolean isBusy;

    private AdWaterfall waterfall;
    private final String positionKey;

    private AdLoader currentLoader;

    private AdContainer adContainer;
    private AdEventHandler adListener2;

    private final AdPositionController adCache2;

    private String logTag;

    private String vAdPosId;

    private String sceneTag;

    private boolean active;

    private boolean isLoading2;

    private AdListenerCallback callbackListener;

    private long durationMillis;

    private StringBuilder logBuilder;

    /**
     * 是否自动填充
     */
    private boolean autoFill = false;

    private AdResultInfo cacheConfig;

    private AdLoader fallbackLoader = null;

    private AdLoadListener adCallbackImpl;

    public void setEntryValue(String entryKey, int priority) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        entry.setPriority(priority);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }

    }

    /** 状态位 4 是否已设置 */
    public boolean isAdTimeout() {
        long startTime =System.currentTimeMillis();
        boolean load = hasFlag(4);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return load;

    }


    /** 设置状态位 8 并保存加载器 */
    public void setLoader(AdLoader loader) {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(8);
        this.currentLoader = loader;

        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
    }

    /** 状态位 16 是否已设置 */
    public boolean isExpired() {
        long startTime =System.currentTimeMillis();
        boolean setted = hasFlag(16);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return setted;

    }

    /**
     * 获取当前加载器，开启自动填充时在无可用加载器的情况下取首个加载器
     *
     * @return 当前加载器
     */
    public AdLoader getBestLoader() {
        long startTime =System.currentTimeMillis();
        AdLoader result = null;

        if (waterfall != null) {
            result = waterfall.getCurrentLoader();
        }

        // 是否自动填充，默认关闭。
        if (autoFill && (result == null || result.isInvalid())) {
            result = getFirstLoader();
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return result;
    }


    /** 设置状态位 512 和 32 */
    public void resetStatus() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(512);
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 状态位 2048 是否已设置 */
    public boolean isAdReady() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(2048);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /** 设置广告事件监听回调 */
    public void setListener(AdListenerCallback callbackListener) {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(4);
        this.callbackListener = callbackListener;
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取当前加载器的广告信息 */
    public AdInfo2 getAdInfo2() {
        long startTime =System.currentTimeMillis();
        AdLoader bestLoader = this.getBestLoader();

        if (bestLoader != null) {
            AdInfo2 result2 = bestLoader.getAdInfo();

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431440L) {
                System.out.println(runTime +"");
            }
            return result2;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return null;
    }

    /** 设置状态位 2048 和 2 */
    public void markFailed() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(2048);
        addLoadFlag(2);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取广告事件回调接口 */
    public AdContainer getAdListener() {
        long startTime =System.currentTimeMillis();
        AdContainer result = adContainer;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return result;
    }

    public boolean isEntryReady(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        boolean b = entry.isReady();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return b;
    }
    /** 状态位 4 是否已设置 */
    public boolean isLoadFinished() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(4);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /** 获取当前状态字符串 */
    public String getStatusText() {
        long startTime =System.currentTimeMillis();
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }

    public boolean isEnabled() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return isLoading2;
    }

    /** 获取当前状态字符串 */
    public String getStatusLabel() {
        long startTime =System.currentTimeMillis();
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }

    /** 设置状态位 16 */
    public void markAsExpired() {
        long startTime =System.currentTimeMillis();
        addLoadFlag(16);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
    }

    /** 设置状态位 256 和 32 */
    public void resetRewardState() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(256);
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取入口记录，不存在时创建并缓存 */
    public AdInfo3 getAdSlot(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry;
        if (entryCache.containsKey(entryKey)) {
            entry = entryCache.get(entryKey);
        } else {
            entry = new AdInfo3();
            entry.setPositionValue(FeatureFlags.getInstance().getPositionValue(this.positionKey));
            entryCache.put(entryKey, entry);
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return entry;
    }

    /** 查询状态位 */
    public int getFlags() {
        long startTime =System.currentTimeMillis();
        int loadState = this.loadState;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return loadState;
    }

    /** 状态位 32 是否已设置 */
    public boolean isDismissed() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(32);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;
    }

    /** 获取入口优先级 */
    public int getEntryPriority(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        int priorityLevel = entry.getPriority();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return priorityLevel;

    }

    /** 状态位 64 是否已设置 */
    public boolean isHighEcpmMode() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(64);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }


    public AdRecord getProvider() {
        long startTime =System.currentTimeMillis();
        AdRecord manager = adCache2.getRecord();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return manager;
    }


    public void showCurrentAd() {
        long startTime =System.currentTimeMillis();
        AdLoader currentLoader = this.getBestLoader();
        handleLoaderFinished(currentLoader);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
    }

    /**
     * 竞价加载器的 ecpm 是否低于广告位配置的竞价下限
     *
     * @param config 广告配置，为空时按广告位读取
     * @param loader 广告加载器
     * @return 是否低于竞价下限
     */
    public boolean isEcpmBelowLimit(PositionConfigBean config, AdLoader loader) {
        long startTime =System.currentTimeMillis();

        boolean noEcpm = false;
        if (loader != null && loader.isBidding()) {

            if (config == null) {
                config = PositionCacheStore.getPositionConfig(positionKey);
            }

            double bidEcpmLimit = -1.0;
            if (config != null) {
                bidEcpmLimit = config.getBidEcpmLimit();
            }

            AdLogger.log(StringCodec.decode(""), StringCodec.decode("") + positionKey + StringCodec.decode("") + loader.getSourceName() + StringCodec.decode("") + loader.getEcpm() + StringCodec.decode("") + bidEcpmLimit);
            noEcpm = loader.getEcpm() < bidEcpmLimit;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return noEcpm;
    }

    /** 获取入口名称 */
    public String getEntryName(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        String name = entry.getName();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return name;

    }


    public void showAdWithListener(Activity activity, AdContainer listener) {
        long startTime =System.currentTimeMillis();
        showAdInternal(activity, -1, listener);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    public void showAdWithPosition(Activity activity, int position) {
        long startTime =System.currentTimeMillis();
        this.showAdInternal(activity, position, null);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    /**
     * 添加自定义日志，仅在调试模式下累积
     * @param logData 日志内容
     */
    public String appendLog(String logData) {
        long startTime =System.currentTimeMillis();
        String result;
        if (!SdkManager.isDebugMode()) {

            result = StringCodec.decode("");

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431438L) {
                System.out.println(runTime +"");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(logData);
        logBuilder.append("\n");
        result = logBuilder.toString();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return result;

    }


    public String getAdSource() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return logTag;
    }


    public String getAdTypeName() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return vAdPosId;
    }

    /**
     * 状态位 512 是否已设置
     */
    public boolean isClosed() {
        long startTime =System.currentTimeMillis();
        boolean flag = hasFlag(512);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return flag;
    }

    /**
     * 按当前状态选择上报通道上报事件
     */
    public void reportEvent(String eventType) {
        long startTime =System.currentTimeMillis();
        BaseRegistry adSource = getAdSource2();
        if (isHighEcpmMode()) {
            AdLoaderCache.getSourceFactory().report(eventType, adSource);
        } else if (hasFlag1024()) {
            AdLoaderCache.getDefaultSink().report(eventType, adSource);
        } else {
            AdLoaderCache.getRequestFactory().report(eventType, adSource);
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /**
     * 是否为当前正在加载的广告源
     *
     * @param loader 广告源
     * @return 是否为当前正在加载的广告源
     */
    public boolean containsLoader(AdLoader loader) {
        long startTime =System.currentTimeMillis();
        if (waterfall != null) {
            boolean b = waterfall.isCurrentLoader(loader);

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431439L) {
                System.out.println(runTime +"");
            }
            return b;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return false;
    }

    /** 状态位 256 是否已设置 */
    public boolean isLoadable() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(256);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /**
     * 创建广告加载器
     *
     * @param adStream
     * @param positionKey
     * @param adIndex
     * @return 广告加载器
     */
    public AdLoader createLoader(String adStream, String positionKey, int adIndex) {
        long startTime =System.currentTimeMillis();
        AdLoader adLoader = getAdSource2().createLoader(adStream, positionKey, adIndex);


        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return adLoader;
    }
    /** 获取广告请求单元 */
    public AdWaterfall createRequest() {
        long startTime =System.currentTimeMillis();
        AdWaterfall result = waterfall;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return result;
    }

    /** 保存广告结果信息并设置状态位 1024 */
    public void setCacheConfig(AdResultInfo config) {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        this.cacheConfig = config;
        addLoadFlag(1024);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    /** 设置状态位 2 和 128 */
    public void resetCoreFlags() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(2);
        addLoadFlag(128);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取当前状态字符串 */
    public String getStatusSnapshot() {
        long startTime =System.currentTimeMillis();
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }


    /** 状态位 2 是否已设置 */
    public boolean isRequesting() {
        long startTime =System.currentTimeMillis();
        boolean setted = hasFlag(2);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return setted;

    }

    /** 获取广告事件处理器 */
    public AdEventCallback getAdCallback() {
        long startTime =System.currentTimeMillis();
        AdEventHandler result = adListener2;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return result;
    }


    public void showAdInternal(Activity activity, int position, AdContainer adContainer) {
        long startTime =System.currentTimeMillis();
        if (adContainer != null) {
            this.adContainer = adContainer;
        }
        BackgroundExecutor3.execute(() -> showAd(activity,position));

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
    }

    /** 设置状态位 32 */
    public void resetDismissed() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
}
