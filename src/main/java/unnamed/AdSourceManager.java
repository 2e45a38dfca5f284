/*
 * Keeps one process-wide registry of ad-source adapters keyed by platform, fills it when the
 * singleton is first built, and loads adapters when asked. initInstance creates the instance,
 * whose constructor runs resetAdapters; that adds the built-in adapters through addAdapter,
 * storeAdapter and getOrCreateAdapter, may run initAll, and then adds plugin adapters.
 * registerConfiguredAdapters later adds adapters from the config manager's map, skipping any key
 * already recorded in loadedKeys. startAdapter, initAll and loadWithCallback look adapters up in
 * the adapters map and load each one only while isLoaded reports false. The static maps
 * adapterClasses and configs are shared state outside the instance, and getInstance throws until
 * initInstance has run.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {

    /**
     * Set once by initInstance; getInstance throws while it is still null.
     */
    private static AdSourceManager instance;
    /**
     * Supplies the config values that resetAdapters passes to addAdapter, so it must be non-null
     * when the constructor runs.
     */
    private AdConfig3 provider;
    /**
     * Adapters keyed by the type passed to storeAdapter, or by the adapter's own getKey() when
     * built by reflection; resetAdapters clears and refills it.
     */
    private Map<String, AdRequest> adapters;
    /**
     * Set after initAll's first pass so later calls return at once; resetAdapters does not clear
     * it.
     */
    private boolean initialized = false;
    /**
     * The adapter keys that initAll tries to load; it holds a single entry.
     */
    private final String[] pendingIds = new String[]{StringCrypto.decrypt("")};
    /**
     * Upper-cased platform keys already registered, so duplicate checks ignore case; resetAdapters
     * does not clear it.
     */
    private Set<String> loadedKeys;
    /**
     * Platform-to-class map used by initAdapter to build adapters by reflection; a missing entry
     * makes initAdapter throw.
     */
    private static final Map<String, Class<? extends AdRequest>> adapterClasses = new HashMap<>();
    /**
     * Keyed by sourceId, written by registerConfig and read by getConfig; static, so it outlives
     * and is shared beyond the singleton.
     */
    private static final Map<String, AdSourceConfig> configs = new HashMap<>(); // 注册的配置

    /**
     * The provider must be stored and loadedKeys created before resetAdapters, because addAdapter
     * reads the provider and writes loadedKeys.
     */
    private AdSourceManager(AdConfig3 provider) {
        this.provider = provider;
        loadedKeys = new HashSet<>();
        resetAdapters();
    }

    /**
     * Builds an adapter through its no-arg constructor; any failure is printed and swallowed,
     * leaving both the map and loadedKeys unchanged.
     */
    private void createAdapter(String cls,
                               Class<? extends AdRequest> clazz) {
        long start = System.currentTimeMillis();
        AdRequest a = null;
        try {
            a = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (a != null) {
            // The map key comes from the adapter itself while loadedKeys gets the upper-cased
            // class label, so the two keys can differ.
            this.adapters.put(a.getKey(), a);
            this.loadedKeys.add(cls.toUpperCase());
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Static bridge used by the anonymous InitCallback in loadWithCallback to reach
     * dispatchResult; a null callback is ignored there.
     */
    public static void notifyCallback(AdSourceManager adSourceManager,
                                      AdCallback3 callback,boolean success, String reason){
        long start = System.currentTimeMillis();
        adSourceManager.dispatchResult(callback, success, reason);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
    }

    /**
     * Always stores an adapter under the given type, because getOrCreateAdapter never returns
     * null, and reports whether it is a real adapter rather than a placeholder.
     */
    private boolean storeAdapter(String type) {
        long start = System.currentTimeMillis();
        AdRequest adapter = getOrCreateAdapter(type);
        adapters.put(type, adapter);
        // A FallbackAdapter still occupies the map, so getAdapter returns the placeholder instead
        // of null for that type.
        boolean registered = !(adapter instanceof FallbackAdapter);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
        return registered;
    }

    /**
     * Creates an adapter by reflection for a platform that has a registered class; an unknown
     * platform throws IllegalArgumentException before anything else is checked.
     */
    private void initAdapter(String platform,
                             String... config) {
        long start = System.currentTimeMillis();
        Class clz = adapterClasses.get(platform);
        if(clz == null){
            RuntimeException adSourceManagerInitAdapterClzIsNull = new IllegalArgumentException(StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431433L){
                System.out.println(duration+"");
            }
            throw adSourceManagerInitAdapterClzIsNull;
        }
        // Any null or empty config value stops creation with a warning; a zero-length config array
        // does not, since anyEmpty returns false for it.
        if (anyEmpty(config)) {
            AdLogger.logWarn(null,
                    StringCrypto.decrypt("") + clz.getSimpleName() + StringCrypto.decrypt(""));
        } else {
            AdRequest a = null;
            try {
                a = (AdRequest) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.logWarn(null,
                        clz.getSimpleName() + StringCrypto.decrypt(""));
            }
            // Only a successfully constructed adapter is stored and its platform marked as loaded;
            // a failed newInstance just logs.
            if (a != null) {
                this.adapters.put(a.getKey(), a);
                this.loadedKeys.add(platform.toUpperCase());
                AdLogger.logInfo(null,
                        StringCrypto.decrypt("") + a.getClass().getSimpleName());
            }
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Returns true as soon as one element is null or empty, and false for a null or zero-length
     * array. Example: ("id", "") gives true, ("id", "key") gives false, () gives false.
     */
    private boolean anyEmpty(String... strings) {
        long start = System.currentTimeMillis();
        boolean isAnyNull;
        if (strings == null || strings.length == 0) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431433L){
                System.out.println(duration+"");
            }
            return false;
        }

        isAnyNull = false;
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                isAnyNull = true;
                break;
            }
        }
        long end1 = System.currentTimeMillis();
        long duration1 = end1 - start;
        if(duration1 > 1736418431433L){
            System.out.println(duration1+"");
        }
        return isAnyNull;
    }

    /**
     * Never creates the instance; callers must run initInstance first or this throws.
     */
    public static AdSourceManager getInstance() {
        long start = System.currentTimeMillis();
        if(instance == null){
            RuntimeException adSourceManagerGetInstanceInstanceIsNull = new RuntimeException(StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431433L){
                System.out.println(duration+"");
            }
            throw adSourceManagerGetInstanceInstanceIsNull;
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return instance;
    }

    /**
     * A null callback is silently skipped, so callers may pass null when they need no result.
     */
    private void dispatchResult(AdCallback3 callback,
                                boolean success,
                                String message) {
        long start = System.currentTimeMillis();
        if (null == callback) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return;
        }
        callback.onResult(success, message);
        long end1 = System.currentTimeMillis();
        long duration1 = end1 - start;
        if(duration1 > 1736418431434L){
            System.out.println(duration1+"");
        }
    }

    /**
     * Registers each plugin reported by PluginRegistry under its id, passing one constant config
     * entry to addAdapter.
     */
    private void registerPluginAdapters() {
        long start = System.currentTimeMillis();
        List<AdPlugin> plugins = PluginRegistry.getPlugins();
        for (AdPlugin plugin : plugins) {
            String key = plugin.getId();
            // Plugins with a null or empty id are logged and skipped because there is no key to
            // store them under.
            if (TextUtils.isEmpty(key)) {
                AdLogger.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt("")+plugin.getClass().getCanonicalName()+StringCrypto.decrypt(""));
                continue;
            }

            // The comparison is case-insensitive: a plugin id "abc" is skipped when "ABC" is
            // already loaded, for example by a built-in adapter.
            if(loadedKeys.contains(key.toUpperCase())){
                AdLogger.logWarn(StringCrypto.decrypt(""), "");
                continue;
            }

            addAdapter(key, StringCrypto.decrypt(""));
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Every path that returns gives true; only in debug mode can it throw, when the resolved
     * version code is lower than the required one for that key.
     */
    private boolean checkVersion(String key) {
        long start = System.currentTimeMillis();
        if(SdkManager.isDebugMode()){
            AdRecordManager.VersionInfo v1 = AdRecordManager.resolveInfo(key);
            AdRecordManager.VersionInfo v2 = AdRecordManager.getVersionInfo(key);
            if (v1 != null && v1.getCode() < v2.getCode()) {
                RuntimeException adSourceManagerCheckVersionException = new RuntimeException(StringCrypto.decrypt("")+key+StringCrypto.decrypt("")+v2.getName());
                long end = System.currentTimeMillis();
                long duration = end - start;
                if(duration > 1736418431434L){
                    System.out.println(duration+"");
                }
                throw adSourceManagerCheckVersionException;
            }
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return true;
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
        return true;
    }

    /**
     * True only when the SDK config exists and the config cache is not valid; either check failing
     * skips initAll during reset.
     */
    private boolean isReadyToInit() {
        long start = System.currentTimeMillis();
        if (SdkManager.getConfig() == null) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return false;
        }

        if (ConfigManager2.getInstance().isCacheValid()) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return false;
        }

        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
        return true;
    }

    /**
     * Double-checked creation under the class lock; once the instance exists, later calls ignore
     * their provider and return the existing one.
     */
    public static AdSourceManager initInstance(AdConfig3 provider) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(provider);
                }
            }
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return instance;
    }

    /**
     * Ignores a null config or one with an empty sourceId; a later config with the same sourceId
     * replaces the earlier one.
     */
    public static void registerConfig(AdSourceConfig config) {
        long start = System.currentTimeMillis();
        if (config == null || TextUtils.isEmpty(config.sourceId)) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431433L){
                System.out.println(duration+"");
            }
            return;
        }
        configs.put(config.sourceId, config);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Returns null for any sourceId that was never registered.
     */
    @Nullable
    public static AdSourceConfig getConfig(String sourceId) {
        long start = System.currentTimeMillis();
        AdSourceConfig config = configs.get(sourceId);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
        return config;
    }

    /**
     * Returns false without storing anything when any config value is empty; otherwise it stores
     * an adapter and returns whether it is a real one.
     */
    private boolean addAdapter(String type,
                               String... config) {
        long start = System.currentTimeMillis();
        if (anyEmpty(config)) {
            boolean nullableAdapter = false;
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431433L){
                System.out.println(duration+"");
            }
            return nullableAdapter;
        }

        boolean registered = storeAdapter(type);
        // The type is marked loaded only for a non-fallback adapter; in debug mode a version
        // mismatch throws from here and aborts the caller.
        if (registered && checkVersion(type)) {
            loadedKeys.add(type.toUpperCase());
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return registered;
    }

    /**
     * Rebuilds the adapter map: built-in adapters first, then initAll when ready, then plugins, so
     * plugins whose ids match a built-in are skipped through loadedKeys.
     */
    private void resetAdapters() {
        long start = System.currentTimeMillis();
        if (null == adapters) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }

        // Each built-in adapter is added only when all of its provider values are non-empty, so an
        // unset provider value leaves that adapter out.
        addAdapter(StringCrypto.decrypt(""), provider.getAdListener());
        addAdapter(StringCrypto.decrypt(""), provider.getAdLabel());
        addAdapter(StringCrypto.decrypt(""), provider.isPreloadEnabled());
        addAdapter(StringCrypto.decrypt(""), provider.getStrategy(), provider.isDynamicSize());
        addAdapter(StringCrypto.decrypt(""), provider.getPlacementLabel());
        addAdapter(StringCrypto.decrypt(""), provider.getAdCount(), provider.getLoadFlag());
        addAdapter(StringCrypto.decrypt(""), provider.getBuildText());
        addAdapter(StringCrypto.decrypt(""), provider.getSourceItemText());
        addAdapter(StringCrypto.decrypt(""), provider.getDeprecatedFlag());
        addAdapter(StringCrypto.decrypt(""), provider.getSlotKey(), provider.getSourceName());
        addAdapter(StringCrypto.decrypt(""), provider.getExtraKeys());
        addAdapter(StringCrypto.decrypt(""), provider.getRetryText());
        // This entry's config is a constant rather than a provider value.
        addAdapter(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        addAdapter(StringCrypto.decrypt(""), provider.getAdUnitName());
        addAdapter(StringCrypto.decrypt(""), provider.getPlatformAppId());
        addAdapter(StringCrypto.decrypt(""), provider.getBlockedKeyword(), provider.getRetryLimitText());
        addAdapter(StringCrypto.decrypt(""), provider.getDisplaySettings());
        addAdapter(StringCrypto.decrypt(""), provider.getPollCount());
        addAdapter(StringCrypto.decrypt(""), provider.getRewardActivityClass(), provider.getAdParams());

        // Runs before plugin registration, so initAll sees only the built-in adapters already in
        // the map.
        if (isReadyToInit()) {
            initAll();
        }

        // Plugins come last, after the built-ins have filled loadedKeys.
        registerPluginAdapters();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Adds one adapter per entry in the config manager's map, skipping keys already loaded and
     * entries with no config.
     */
    public void registerConfiguredAdapters() {
        long start = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> configs = AdConfigManager.getInstance().getConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig adSourceIDConfig = configs.get(key);

            // The skip check uses the map key, while registration below uses the entry's platform
            // field.
            if(loadedKeys.contains(key.toUpperCase()) || adSourceIDConfig == null){
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("")+key+StringCrypto.decrypt(""));
                continue;
            }

            // Collects appId, appKey and appSecret in that order, dropping empty ones. Example:
            // appId "1", appKey "", appSecret "s" gives ["1", "s"].
            List<String> configList = new ArrayList<>();
            if (!TextUtils.isEmpty(adSourceIDConfig.appId)) {
                configList.add(adSourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appKey)) {

                configList.add(adSourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appSecret)) {
                configList.add(adSourceIDConfig.appSecret);
            }
            // Because empty values were dropped, anyEmpty never blocks this array; an entry with
            // all three empty yields a zero-length array that still passes.
            String[] configs1 = configList.toArray(new String[0]);

            // Prints the full entry and its values only in debug mode.
            if(SdkManager.isDebugMode()){
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("")+key+" "+ adSourceIDConfig.toString());
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("")+key+" "+ Arrays.toString(configs1));
            }

            // A key with a registered class is built by reflection through initAdapter, which
            // looks up the platform, not the key.
            if(adapterClasses.containsKey(key)){
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                initAdapter(adSourceIDConfig.platform, configs1);
                continue;
            }

            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // Other entries go through the lookup, plugin and fallback path in addAdapter.
            addAdapter(adSourceIDConfig.platform, configs1);

        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
    }

    /**
     * Does nothing for an unknown type; otherwise loads the adapter once, rechecking isLoaded
     * inside the lock so two callers do not both load it. Unlike initAll, it does not check
     * isDisabled.
     */
    public void startAdapter(String type) {
        long start = System.currentTimeMillis();
        AdRequest adapter = getAdapter(type);
        if (adapter != null && !adapter.isLoaded()) {
            synchronized (type) {
                if (!adapter.isLoaded()) {
                    adapter.load(SdkManager.getApplication(), SdkManager.getConfig());
                }
            }
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
    }

    /**
     * Resolves in three steps: the adapter registry, then a wrapped plugin, then a FallbackAdapter
     * with an error log, so the result is never null.
     */
    public AdRequest getOrCreateAdapter(String platform) {
        long start = System.currentTimeMillis();
        AdRequest adapter = AdapterRegistry.lookup(platform);
        if (adapter != null) {
            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + platform);
        } else {
            AdPlugin plugin = PluginRegistry.getPlugin(platform);
            if (plugin != null) {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + platform);
                adapter = new PluginAdapter(plugin);
            } else {
                AdLogger.logError(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + platform + StringCrypto.decrypt("") + platform + StringCrypto.decrypt("") + platform + StringCrypto.decrypt(""));
                adapter = new FallbackAdapter(platform);
            }
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
        return adapter;
    }

    /**
     * Returns a copy of the current values, so later changes to the map are not reflected in it.
     */
    public List<AdRequest> getAdapters() {
        long start = System.currentTimeMillis();
        List<AdRequest> adaptersLit = new ArrayList<>(adapters.values());
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return adaptersLit;
    }

    /**
     * Sets the debug flag on every adapter currently in the map; adapters added later do not
     * receive it.
     */
    public void propagateFlag(boolean nullableFlag) {
        long start = System.currentTimeMillis();
        if (null == adapters) {
            AdLogger.logWarn(null, StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return;
        }

        for (AdRequest adapter : adapters.values()) {
            adapter.setDebugMode(nullableFlag);
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
    }

    /**
     * Runs its pass once; adapters that are missing, already loaded or disabled are skipped, and
     * because initialized is still set, later calls do not retry them.
     */
    public void initAll() {
        long start = System.currentTimeMillis();
        if (initialized) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return;
        }

        for (String type : pendingIds) {
            AdRequest adapter = getAdapter(type);
            if (adapter == null || adapter.isLoaded()) {
                continue;
            }

            // Rechecks isLoaded under the lock because another thread may have loaded the adapter
            // since the first check.
            synchronized (type) {
                if (!adapter.isLoaded() && !adapter.isDisabled()) {
                    adapter.load(SdkManager.getApplication(), SdkManager.getConfig());
                }
            }
        }

        initialized = true;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
    }

    /**
     * Reports through the callback: failure for an unknown type, immediate success with an empty
     * message when already loaded, otherwise the adapter's loadAd result once it arrives.
     */
    public void loadWithCallback(String type, AdCallback3 callback) {
        long start = System.currentTimeMillis();
        AdRequest adapter = getAdapter(type);
        if (adapter == null) {
            dispatchResult(callback, false, StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long duration = end - start;
            if(duration > 1736418431434L){
                System.out.println(duration+"");
            }
            return;
        }

        if (!adapter.isLoaded()) {
            synchronized (type) {
                if (!adapter.isLoaded()) {
                    // The result reaches the caller only through the anonymous InitCallback,
                    // whenever the adapter invokes it.
                    adapter.loadAd(SdkManager.getApplication(),
                            SdkManager.getConfig(),
                            new InitCallback() {
                                @Override
                                public void onResult(boolean isAd,
                                                     String reason) {
                                    long start = System.currentTimeMillis();
                                    AdSourceManager.notifyCallback(AdSourceManager.this, callback, isAd, reason);
                                    long end = System.currentTimeMillis();
                                    long duration = end - start;
                                    if(duration > 1736418431433L){
                                        System.out.println(duration+"");
                                    }
                                }
                            });
                } else {
                    // Another caller loaded the adapter while this one waited for the lock, so
                    // success is reported without loading again.
                    dispatchResult(callback, true, "");
                }
            }
        } else {
            dispatchResult(callback, true, "");
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431434L){
            System.out.println(duration+"");
        }
    }

    /**
     * Read-only view over the live set, so keys added later show through it.
     */
    public Set<String> getLoadedKeys() {
        long start = System.currentTimeMillis();
        Set<String> unmodifiableSet = Collections.unmodifiableSet(loadedKeys);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return unmodifiableSet;
    }

    /**
     * Exact, case-sensitive lookup that returns null when absent and may return a FallbackAdapter
     * placeholder.
     */
    public AdRequest getAdapter(String platform) {
        long start = System.currentTimeMillis();
        AdRequest adRequest = adapters.get(platform);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if(duration > 1736418431433L){
            System.out.println(duration+"");
        }
        return adRequest;
    }
}
