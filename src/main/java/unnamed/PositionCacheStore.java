/*
 * Persists ad-position configs, strategy and high-eCPM configs, extra parameters, ad-source
 * configs and show-count records in MMKV stores as fastjson JSON, and keeps part of them in static
 * in-memory caches. Position configs pass through a 20-entry LRU cache, a separate plain map and a
 * dedicated MMKV store; strategy and high-eCPM configs are held in volatile fields that the load
 * methods check before reading MMKV. Show-count writes and most config writes serialize and encode
 * on background executors, while the loads read synchronously on the calling thread. Page and
 * chapter calls are handed to PageCacheManager. Each public method times itself through cool.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告数据缓存管理器，基于 MMKV 持久化广告位配置、策略配置、展示计数等数据，
 * 并在内存中保留部分缓存。
 */
public class PositionCacheStore {

    /** 广告位置配置缓存存储ID */
    private static final String positionStoreKey = DataCodec.decode("");
    /** 主数据存储ID */
    private static final String mainStoreId = DataCodec.decode("");
    /** 策略配置存储键 */
    private static final String strategyConfigKey = DataCodec.decode("");
    /** 最后更新时间存储键 */
    private static final String lastUpdateTimeKey = DataCodec.decode("");
    /** 额外参数存储ID及存储键 */
    private static final String extraParamsKey = DataCodec.decode("");
    /** 广告源配置存储键 */
    private static final String adSourceConfigKey = DataCodec.decode("");
    /** 高eCPM配置存储键 */
    private static final String highEcpmConfigKey = DataCodec.decode("");
    /** 位置展示计数存储键 */
    private static final String positionShowCountKey = DataCodec.decode("");
    /** 广告类型展示计数存储键 */
    private static final String showCountTypeKey = DataCodec.decode("");
    /** 广告源展示计数存储键 */
    private static final String sourceShowCountKey = DataCodec.decode("");
    /**
     * Public and unused inside this class; the other keys are private, so this is the only key
     * exposed to callers.
     */
    public static final String defaultStoreKey = DataCodec.decode("");

    /** 已加载的广告位置ID */
    private static final Set<String> loadedPositionIds = new HashSet<>();
    /** 广告位置配置内存映射 */
    private static final Map<String, PositionConfigBean> positionConfigMap = new HashMap<>();
    /** 策略配置缓存 */
    private static volatile AdConfig cachedStrategyConfig = null;
    /** 高eCPM配置缓存 */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;
    /** 缓存的标识符 */
    private static String cachedIdentifier = null;
    /** 位置配置LRU缓存 */
    private static volatile LruCache<String, PositionConfigBean> positionConfigLruCache = new LruCache<>(20);

    /**
     * 保存广告源展示次数数据
     *
     * @param sourceShowCountData 展示次数数据
     */
    public static void saveSourceShowCount(SourceShowCountData sourceShowCountData) {
        final long l1 = System.currentTimeMillis();
        // The lambda captures the object reference and serializes it later on the background
        // thread, so changes made after this call returns may also be stored.
        BackgroundExecutor.submit(() -> {
            final long l2 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonData = JSON.toJSONString(sourceShowCountData);
                mmkv.encode(sourceShowCountKey, jsonData);
            } catch (Exception e) {
            }
            // The background work is timed separately from the submit on the calling thread timed
            // at the end.
            cool(1736418431392L, l2);

        });
        cool(1736418431392L, l1);

    }

    /**
     * 检查是否包含指定的广告位置ID
     *
     * @param adPosId 广告位置ID
     * @return true表示包含，false表示不包含
     */
    public static boolean containsPositionId(String adPosId) {
        final long l2 = System.currentTimeMillis();
        // Only ids added through addLoadedPositionId in this process count; the set is empty after
        // a restart.
        boolean contains = loadedPositionIds.contains(adPosId);
        cool(1736418431392L, l2);
        return contains;
    }


    /**
     * 保存广告类型展示次数数据
     *
     * @param typeShowCountData 展示次数数据
     */
    public static void saveTypeShowCount(TypeShowCountData typeShowCountData) {
        long l1 = System.currentTimeMillis();
        // Same pattern as saveSourceShowCount: serialization and the MMKV write both run later on
        // the background thread, using the object's state at that time.
        BackgroundExecutor.submit(() -> {
                    long l2 = System.currentTimeMillis();
                    try {
                        MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                        String json = JSON.toJSONString(typeShowCountData);
                        mmkv.encode(showCountTypeKey, json);
                    } catch (Exception e) {
                    }
                    cool(1736418431392L, l2);

                }
        );
        cool(1736418431392L, l1);
    }

    /**
     * 加载广告类型展示次数数据，读取失败时返回新建的空数据
     *
     * @return 广告类型展示次数数据
     */
    public static TypeShowCountData loadTypeShowCount() {
        long l1 = System.currentTimeMillis();
        TypeShowCountData typeShowCountData = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            json = mmkv.decodeString(showCountTypeKey);
            // fastjson returns null for a missing or empty string, so a never-saved key falls
            // through to the fresh object below without reaching the catch.
            typeShowCountData = JSON.parseObject(json, TypeShowCountData.class);
        } catch (Exception e) {
            // Only parse or read failures are reported, with the raw JSON attached; a missing key
            // is not treated as an error.
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = json;
            errorInfo.tag = DataCodec.decode("");
            StatsReporter2.reportError(errorInfo);
        }
        // creationTime is set to now only for a newly built record; a record loaded from storage
        // keeps its stored time.
        if (typeShowCountData == null) {
            typeShowCountData = new TypeShowCountData();
            typeShowCountData.creationTime = System.currentTimeMillis();
            typeShowCountData.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountData.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCountData.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is checked on its own because stored JSON may lack any of the three fields, and
        // callers can then use every map without null checks.
        if (typeShowCountData.todayTypeShowCountMap == null) {
            typeShowCountData.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountData.totalTypeShowCountMap == null) {
            typeShowCountData.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountData.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCountData.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        cool(1736418431392L, l1);
        return typeShowCountData;
    }

    /**
     * 获取策略配置，优先返回内存缓存，读取本地配置时不写入内存缓存
     *
     * @return AdConfig对象，获取失败返回null
     */
    public static AdConfig getStrategyConfig() {
        long l2 = System.currentTimeMillis();
        AdConfig strategyConfig = null;
        // Unlike loadStrategyConfig, a value read from MMKV here is not stored in
        // cachedStrategyConfig, so every call reads and parses again until a save or load fills
        // the cache.
        if (cachedStrategyConfig != null) {
            strategyConfig = cachedStrategyConfig;
        } else {
            try {
                String json = MmkvProvider.getMmkv(mainStoreId).decodeString(strategyConfigKey, null);
                strategyConfig = JSON.parseObject(json, AdConfig.class);
            } catch (Exception e) {
                // Failures are only printed when debug logging is on and are not reported to
                // StatsReporter2; the method then returns null.
                if (AdLogger.isDebugEnabled()) {
                    e.printStackTrace();
                    AdLogger.logInfo(DataCodec.decode(""), DataCodec.decode("") + e.getMessage());
                }
            }
        }
        cool(1736418431392L, l2);

        return strategyConfig;
    }


    /**
     * 获取缓存的标识符，需先通过 initIdentifier 初始化
     *
     * @return 标识符字符串
     */
    public static String getCachedIdentifier() {
        long l2 = System.currentTimeMillis();
        // Returns null if initIdentifier has not run yet, or whatever
        // StatsReporter2.getSessionToken gave at that time.
        String s = cachedIdentifier;
        cool(1736418431391L, l2);
        return s;
    }

    /**
     * Mirrors loadTypeShowCount for per-source counts: it reads the JSON, reports parse failures,
     * and always returns a record whose map is non-null.
     */
    public static SourceShowCountData loadSourceShowCount() {
        long l2 = System.currentTimeMillis();
        SourceShowCountData sourceShowCountData = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            json = mmkv.decodeString(sourceShowCountKey);
            sourceShowCountData = JSON.parseObject(json, SourceShowCountData.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = json;
            errorInfo.tag = DataCodec.decode("");
            StatsReporter2.reportError(errorInfo);
        }

        // A missing key gives a null parse result, which leads to a new record stamped with the
        // current time.
        if (sourceShowCountData == null) {
            sourceShowCountData = new SourceShowCountData();
            sourceShowCountData.creationTime = System.currentTimeMillis();
            sourceShowCountData.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCountData.todaySourcesShowCountMap == null) {
            sourceShowCountData.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        cool(1736418431392L, l2);
        return sourceShowCountData;
    }

    /**
     * 从缓存中加载广告位置配置，先查LRU缓存，再读MMKV
     *
     * @param adPosId 广告位置ID
     * @return PositionConfigBean对象，加载失败返回null
     */
    public static PositionConfigBean loadPositionConfig(String adPosId) {
        long l2 = System.currentTimeMillis();
        // An LRU hit skips MMKV entirely; the position store is read only on a miss.
        PositionConfigBean config = positionConfigLruCache.get(adPosId);
        if (config == null) {
            // 内存缓存为null
            String encodedData = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreKey);
                encodedData = mmkv.decodeString(adPosId, null);
                // A missing key returns null without trying to parse, so only an actual read or
                // parse failure is reported.
                if (encodedData != null) {
                    config = JSON.parseObject(encodedData, PositionConfigBean.class);
                }
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.key = adPosId;
                errorInfo.rawJson = encodedData;
                errorInfo.tag = DataCodec.decode("");
                StatsReporter2.reportError(errorInfo);
            }
            // Returning here leaves the LRU untouched, so a later call for the same id reads MMKV
            // again.
            if (config == null) {
                cool(1736418431392L, l2);
                return null;
            }
        }
        if(config!=null){
            // Both hits and fresh reads are marked as coming from cache and have their id set from
            // the lookup key, overwriting whatever id the stored JSON held. The put on a hit only
            // refreshes the entry's recency.
            config.setConfigFromCache(true);
            config.setAdPosId(adPosId);
            positionConfigLruCache.put(adPosId, config);
        }
        cool(1736418431392L, l2);
        return config;
    }


    /**
     * Must run before getCachedIdentifier is expected to return a value; calling it again after a
     * non-empty identifier is cached only logs and keeps the old value.
     */
    public static void initIdentifier(){
        long l2 = System.currentTimeMillis();
        identifierInner();
        cool(1736418431391L, l2);
    }
    /**
     * 标识符为空时从 StatsReporter2 获取并缓存
     */
    private static void identifierInner() {
        long start = System.currentTimeMillis();
        // An empty string counts as unset, so a later call fetches the token again until a
        // non-empty one is stored.
        if (TextUtils.isEmpty(cachedIdentifier)) {
            cachedIdentifier =StatsReporter2.getSessionToken();
            AdLogger.logInfo(DataCodec.decode(""), DataCodec.decode("") + cachedIdentifier);
        } else {
            AdLogger.logInfo(DataCodec.decode(""), DataCodec.decode(""));
        }
        cool(1736418431391L, start);
    }


    /**
     * 保存广告源配置信息
     *
     * @param adSourceConfigs 广告源配置字符串
     */
    public static void saveAdSourceConfigs(String adSourceConfigs) {
        final long l2 = System.currentTimeMillis();
        // Null or empty input is ignored and leaves any previously stored value in place.
        if (!TextUtils.isEmpty(adSourceConfigs)) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                // The stored value is the output of AdSourceConfigCodec.encode, not the raw input
                // string.
                String encodedConfig = AdSourceConfigCodec.encode(adSourceConfigs);
                mmkv.encode(adSourceConfigKey, encodedConfig);
            } catch (Exception e) {
            }
        }
        cool(1736418431392L, l2);
    }


    /**
     * 加载所有广告源配置信息，以大写平台名为键
     *
     * @return 广告源配置Map，加载失败返回空Map
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceConfigs() {
        long l2 = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> resultMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            String json = mmkv.decodeString(adSourceConfigKey);
            // Reads the stored string and parses it directly as a JSON array of AdSourceIDConfig;
            // a missing key gives a null list and so an empty map.
            List<AdSourceIDConfig> sources = JSON.parseArray(json, AdSourceIDConfig.class);
            if (sources != null) {
                for (AdSourceIDConfig source : sources) {
                    String platform = source.platform;
                    // Entries without a platform are skipped. Keys are upper-cased, so platforms
                    // "abc" and "ABC" both map to "ABC" and the one later in the list wins.
                    if (platform != null) {
                        resultMap.put(platform.toUpperCase(), source);
                    }
                }
            }
        } catch (Exception e) {
        }
        cool(1736418431392L, l2);
        return resultMap;
    }

    /**
     * 添加已加载的广告位置ID
     *
     * @param positionId 广告位置ID
     */
    public static void addLoadedPositionId(String positionId) {
        long l2 = System.currentTimeMillis();
        // Adds to the in-memory set only; duplicates have no effect.
        loadedPositionIds.add(positionId);
        cool(1736418431392L, l2);
    }



    /**
     * 保存策略配置，配置为空或不含条目时不保存
     *
     * @param config AdConfig对象
     */
    public static void saveStrategyConfig(AdConfig config) {
        long l2 = System.currentTimeMillis();
        // A config with null or empty items is neither cached nor stored, so the previous config
        // and last-update time stay as they were.
        if (config != null && config.items != null && !config.items.isEmpty()) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonConfig = JSON.toJSONString(config);
                // The memory cache is set before the MMKV writes, so if encoding fails the process
                // still uses the new config while storage keeps the old one.
                cachedStrategyConfig = config;
                mmkv.encode(strategyConfigKey, jsonConfig);
                // The last-update time is written only after the config itself, so it is stamped
                // only when a non-empty config was written.
                mmkv.encode(lastUpdateTimeKey, System.currentTimeMillis());
            } catch (Exception e) {
            }
        }

        cool(1736418431392L, l2);
    }

    /**
     * 加载额外参数
     *
     * @return 额外参数Map，加载失败返回null
     */
    public static Map<String, String> loadExtraParams() {
        long l2 = System.currentTimeMillis();
        Map<String, String> paramsMap = null;
        String params = null;
        try {
            String keyName = extraParamsKey;
            // The same string is used as both the MMKV store id and the key inside it.
            MMKV mmkv = MmkvProvider.getMmkv(keyName);
            params = mmkv.decodeString(keyName, null);
            // Returns null when nothing has been stored; a parse failure is reported and also
            // returns null.
            paramsMap = JSON.parseObject(params, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = params;
            errorInfo.tag = DataCodec.decode("");
            StatsReporter2.reportError(errorInfo);

        }
        cool(1736418431392L, l2);
        return paramsMap;
    }


    /**
     * 保存额外参数
     *
     * @param paramsMap 额外参数Map
     */
    public static void saveExtraParams(Map<String, String> paramsMap) {
        long l2 = System.currentTimeMillis();
        try {
            String keyName = extraParamsKey;
            MMKV mmkv = MmkvProvider.getMmkv(keyName);
            // Not guarded against a null map; whatever fastjson produces for it is written as is,
            // and any failure is silently ignored.
            String jsonString = JSON.toJSONString(paramsMap);
            mmkv.encode(keyName, jsonString);
        } catch (Exception e) {
        }
        cool(1736418431392L, l2);
    }

    /**
     * 加载最后更新时间
     *
     * @return 最后更新时间戳，如果不存在返回0
     */
    public static long loadLastUpdateTime() {
        long l2 = System.currentTimeMillis();

        // Not wrapped in try, so an MMKV failure propagates to the caller. MMKV returns 0 for a
        // missing key, which is what callers get before the first saveStrategyConfig.
        MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
        long decodeLong = mmkv.decodeLong(lastUpdateTimeKey);

        cool(1736418431392L, l2);

        return decodeLong;
    }

    /**
     * 保存高eCPM位置配置
     *
     * @param highEcpmPositionConfigBean 高eCPM位置配置Bean，以key-value将数据存储到MMKV
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        final long l2 = System.currentTimeMillis();
        try {
            // Serialization runs on BackgroundExecutor, then the encode is handed to
            // BackgroundExecutor3.postResult, so the MMKV write happens two hops after this call
            // returns.
            BackgroundExecutor.submit(()->{
                //  在后台序列化
                long l3 = System.currentTimeMillis();
                String jsonCache = JSON.toJSONString(highEcpmPositionConfigBean);
                //  再投递写入mmkv
                BackgroundExecutor3.postResult(() -> {
                    long l4 = System.currentTimeMillis();
                    MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                    mmkv.encode(highEcpmConfigKey, jsonCache);
                    cool(1736418431392L, l4);
                });
                cool(1736418431392L, l3);
            });
            // The memory cache is set on the calling thread right away, so loadHighEcpmConfig sees
            // the new bean even before it is written to storage.
            cachedHighEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception e) {
        }
        cool(1736418431392L, l2);
    }

    /**
     * 加载高eCPM配置
     *
     * @return HighEcpmPositionConfigBean对象，如果读取失败返回null
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long l2 = System.currentTimeMillis();
        //  先用内存缓存，再读取mmkv
        String json = null;
        HighEcpmPositionConfigBean cachedConfig = null;
        // Once the cache is set it is returned without checking MMKV, so storage changes made
        // elsewhere are not seen in this process.
        if (cachedHighEcpmConfig != null) {
            cachedConfig = cachedHighEcpmConfig;
        } else {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                json = mmkv.decodeString(highEcpmConfigKey, null);
                cachedConfig = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
                // A null parse result, for example when nothing was stored, leaves the cache null,
                // so the next call reads MMKV again.
                cachedHighEcpmConfig = cachedConfig;
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.rawJson = json;
                errorInfo.tag = DataCodec.decode("");
                StatsReporter2.reportError(errorInfo);
            }
        }
        cool(1736418431392L, l2);
        return cachedConfig;
    }

    /**
     * 加载策略配置，优先返回内存缓存，读取本地配置后写入内存缓存
     *
     * @return AdConfig对象，如果读取失败返回null
     */
    public static AdConfig loadStrategyConfig() {
        long l2 = System.currentTimeMillis();
        AdConfig strategyConfig = null;
        // Same lookup order as getStrategyConfig, but here the value read from MMKV is cached and
        // parse failures are reported instead of logged.
        if (cachedStrategyConfig != null) {
            strategyConfig = cachedStrategyConfig;
        } else {
            String encodedConfig = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                encodedConfig = mmkv.decodeString(strategyConfigKey, null);
                strategyConfig = JSON.parseObject(encodedConfig, AdConfig.class);
                // Assigning a null result keeps the cache empty, so a later call retries MMKV.
                cachedStrategyConfig = strategyConfig;
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.rawJson = encodedConfig;
                errorInfo.tag = DataCodec.decode("");
                StatsReporter2.reportError(errorInfo);

            }
        }
        cool(1736418431392L, l2);
        return strategyConfig;
    }



    public static void cachePositionConfig(String positionId, PositionConfigBean config) {
        long l1 = System.currentTimeMillis();
        // Memory only: not put in the LRU or MMKV, so getPositionConfig returns this entry only
        // when the LRU and MMKV both miss for the id.
        positionConfigMap.put(positionId, config);
        cool(1736418431392L, l1);
    }

    /**
     * 存储广告位置配置到LRU缓存，并异步写入 MMKV
     *
     * @param positionId     广告位置ID
     * @param configBean     广告位置配置Bean，以key-value将数据存储到MMKV
     */
    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        long startTime = System.currentTimeMillis();
        // The LRU is updated synchronously, so loadPositionConfig returns the new bean at once
        // even though the MMKV write is still pending.
        positionConfigLruCache.put(positionId, configBean);
        BackgroundExecutor.submit(() -> {
            long l3 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreKey);
                String jsonConfig = JSON.toJSONString(configBean);
                AdLogger.logDebug(DataCodec.decode("") , DataCodec.decode("")+ jsonConfig);
                // Each position is stored under its own id as the key in the position store, which
                // is the layout loadPositionConfig reads.
                mmkv.encode(positionId, jsonConfig);
            } catch (Exception e) {
            }
            cool(1736418431392L, l3);
        });
        cool(1736418431392L, startTime);
    }

    /**
     * 获取位置配置，先从缓存加载，失败时再查内存映射
     * @param adUnitId 广告单元ID
     * @return 位置配置，不存在则返回null
     */
    public static PositionConfigBean getPositionConfig(final String adUnitId) {
        long l2 = System.currentTimeMillis();
        // loadPositionConfig takes priority, so an entry in the LRU or the position store shadows
        // anything put through cachePositionConfig for the same id.
        PositionConfigBean config = loadPositionConfig(adUnitId);
        if (config != null) {
            cool(1736418431392L, l2);
            return config;
        }


        config = positionConfigMap.get(adUnitId);

        cool(1736418431392L, l2);
        return config;
    }


    /**
     * 从缓存中获取指定广告位的strategyId
     *
     * @param adUnitId 广告单元ID
     * @return strategyId字符串，若不存在或设置了limitStg则返回null
     */
    public static String getStgIdForPosition(String adUnitId) {

        long l2 = System.currentTimeMillis();
        PositionConfigBean positionConfigBean = loadPositionConfig(adUnitId);
        // A non-empty limitStg means no strategy id is returned even when stgId is set; a missing
        // config also gives null.
        if (positionConfigBean != null && TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            String strategyId = positionConfigBean.getStgId();
            cool(1736418431392L, l2);
            return strategyId;
        }


        cool(1736418431392L, l2);
        return null;

    }

    /**
     * 判断 PageCacheManager 是否有缓存
     *
     * @return 有缓存返回true
     */
    public static boolean isStatsLoaded() {
        long startTime = System.currentTimeMillis();
        // Passes PageCacheManager's answer straight through, so its meaning is whatever hasCache
        // reports.
        boolean hasCache = PageCacheManager.hasCache();
        cool(1736418431392L, startTime);
        return hasCache;
    }

    /**
     * 加载广告位置展示次数数据，读取失败时返回新建的空数据
     *
     * @return 广告位置展示次数数据
     */
    @NonNull
    public static PositionShowCountData loadPositionShowCount() {
        long l1 = System.currentTimeMillis();
        PositionShowCountData positionShowCountData = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            json = mmkv.decodeString(positionShowCountKey);
            // An empty or missing string is skipped before parsing, so it yields a fresh record
            // and no error report.
            if (!TextUtils.isEmpty(json)) {
                positionShowCountData = JSON.parseObject(json, PositionShowCountData.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = json;
            errorInfo.tag = DataCodec.decode("");
            StatsReporter2.reportError(errorInfo);

        }
        // This fallback and the check below make the @NonNull promise hold: the returned record
        // and its map are never null.
        if (positionShowCountData == null) {
            positionShowCountData = new PositionShowCountData();
            positionShowCountData.creationTime = System.currentTimeMillis();
            positionShowCountData.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        if (positionShowCountData.adPositionCurrentShowCountMap == null) {
            positionShowCountData.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        cool(1736418431392L, l1);
        return positionShowCountData;
    }

    /**
     * 保存广告位置展示次数数据
     *
     * @param positionShowCountData 广告位置展示次数数据
     */
    public static void savePositionShowCount(PositionShowCountData positionShowCountData) {
        long l1 = System.currentTimeMillis();

        // The record is serialized on the background thread, so later changes to the same object
        // before the task runs are included in what is stored.
        BackgroundExecutor.submit(() -> {
            long l2 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonConfig = JSON.toJSONString(positionShowCountData);
                mmkv.encode(positionShowCountKey, jsonConfig);
            } catch (Exception e) {
            }
            cool(1736418431392L, l2);
        });

        cool(1736418431392L, l1);
    }

    /**
     * Per-position show counts keyed by position id, plus the time the record was created; the
     * JSONField names fix the stored JSON keys, so renaming the Java fields would not change the
     * stored format.
     */
    public static class PositionShowCountData {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Show counts keyed by an integer type, split into all-time totals, today's counts, and
     * today's counts with Bingomobi left out; loadTypeShowCount ensures all three maps exist.
     */
    public static class TypeShowCountData {

        @JSONField(name = "creationTime")
        public long creationTime;


        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;


    }

    /**
     * Per-source counts for today keyed by a string id, with the record's creation time.
     */
    public static class SourceShowCountData {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

    }


    /**
     * Delegates to PageCacheManager and returns its page unchanged.
     */
    public static Catalog loadPage() {
        long l1 = System.currentTimeMillis();
        Catalog page = PageCacheManager.getPage();
        cool(1736418431392L, l1);

        return page;


    }

    public static void cachePage(Catalog catalog) {
        long l1 = System.currentTimeMillis();

        // The catalog is passed to PageCacheManager as is; nothing in this class keeps it.
        PageCacheManager.cachePage(catalog);

        cool(1736418431392L, l1);

    }


    public static void saveChapter(Catalog.Chapter chapter) {
        long l1 = System.currentTimeMillis();
        // saveChapter and updateChapter map to PageCacheManager's saveItem and updateItem
        // respectively.
        PageCacheManager.saveItem(chapter);
        cool(1736418431392L, l1);
    }


    public static void updateChapter(Catalog.Chapter chapter) {
        long l1 = System.currentTimeMillis();
        PageCacheManager.updateItem(chapter);
        cool(1736418431392L, l1);
    }


    /**
     * Writes to the position store on BackgroundExecutor3 and then posts the runnable, unlike
     * savePositionConfig it does not touch the LRU, so a stale LRU entry for the id is still
     * returned by loadPositionConfig.
     */
    public static void savePositionConfigThen(String adPositiontId, PositionConfigBean itemCache, Runnable runnable) {
        long l1 = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> {
            long l2 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreKey);
                // Serialization and encoding share one try, so a failure in either skips the write
                // without reporting it.
                mmkv.encode(adPositiontId, JSON.toJSONString(itemCache));
            } catch (Exception ignore) {
            } finally {
                // 无论写入是否成功，runnable 都会被投递执行
                BackgroundExecutor3.postResult(runnable);
                cool(1736418431392L, l2);
            }

        });
        cool(1736418431392L, l1);


    }


    /**
     * 耗时超过阈值时输出耗时
     */
    private static void cool(long threshold, long l1){
        // Elapsed time is measured from the start timestamp the caller took, in milliseconds, and
        // printed only when it is strictly greater than the threshold passed in.
        long l2 = System.currentTimeMillis();
        long duration = l2 - l1;
        if (duration > threshold) {
            System.out.println(duration + "");
        }
    }

}
