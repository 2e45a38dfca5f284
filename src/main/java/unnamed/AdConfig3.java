/*
 * Plain holder for the ad SDK's start-up values. The Builder writes straight into one config
 * instance, and the getters read those fields back, many under several names. setAppKey feeds
 * getAppKey and getSdkKey. setHostValue feeds getAppId and seven other getters that return the
 * same string. setDebugEnabled drives isDebug, isTestEnv and isToastEnabled. Many getters return
 * fixed values, or fields nothing in this class assigns, so they answer the same for every config.
 */
package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/**
 * The ad SDK's start-up config (SdkManager.initSdk): app key and ids, channel, debug and test
 * switches, the splash target, and the hooks the app gives the SDK. Built with
 * AdConfig3.getDefaultAdSource()...build(); values not set keep their defaults.
 */
public class AdConfig3 {
    /**
     * Package-private fields: the builder writes them directly, and only some have getters.
     */
    String appKey;
    String appId;
    String appName;
    String channel;
    String versionName;
    String placement;
    String requestUrl;
    boolean debug;
    boolean splashEnabled;
    /**
     * slotCount and dpi are stored as given, with no range check.
     */
    int slotCount;
    int dpi;
    Class<? extends Activity> targetActivity;
    Runnable callback;
    /**
     * tags, loader and resultListener have no builder setter, so they stay null unless code in
     * this package assigns them.
     */
    String[] tags;
    AdDisplaySettings loader;
    ResultListener resultListener;
    /**
     * Starts as Collections.emptyList(), which is immutable: adding to what getPlugins returns
     * throws UnsupportedOperationException unless another list was assigned.
     */
    List<AdPlugin> plugins = Collections.emptyList();

    /**
     * Each call returns a new builder with a fresh config.
     */
    public static Builder getDefaultAdSource() {
        return new Builder();
    }

    /** Builder of the config; each setter returns the builder. Labels and texts are kept as given. */
    public static class Builder {
        private final AdConfig3 config = new AdConfig3();

        public Builder setAppKey(String v) { config.appKey = v; return this; }
        public Builder setHostValue(String v) { config.appId = v; return this; }
        public Builder setAppName(String v) { config.appName = v; return this; }
        public Builder setChannelValue(String v) { config.channel = v; return this; }
        public Builder setVersionName(String v) { config.versionName = v; return this; }
        public Builder setPlacement(String v) { config.placement = v; return this; }
        public Builder setRequestUrl(String v) { config.requestUrl = v; return this; }
        public Builder setDebugEnabled(boolean v) { config.debug = v; return this; }
        public Builder setSplashEnabled(boolean v) { config.splashEnabled = v; return this; }
        public Builder setSlotCount(int v) { config.slotCount = v; return this; }
        public Builder setDpi(int v) { config.dpi = v; return this; }
        public Builder setTargetActivity(Class<? extends Activity> v) { config.targetActivity = v; return this; }
        public Builder setCallback(Runnable v) { config.callback = v; return this; }
        /**
         * This setter and every one after it up to setDebugText returns the builder without
         * storing its argument, so those values never reach the config.
         */
        public Builder setNonEmptyFlag(boolean v) { return this; }
        public Builder setShowFlag(boolean v) { return this; }
        public Builder setKeyText(String v) { return this; }
        public Builder setFlagText(String v) { return this; }
        public Builder setTitleText(String v) { return this; }
        public Builder setMarkText(String v) { return this; }
        public Builder setDescriptionText(String v) { return this; }
        public Builder setIconText(String v) { return this; }
        public Builder setSubtitleText(String v) { return this; }
        public Builder setPlacementLabel(String v) { return this; }
        public Builder setRewardLabel(String v) { return this; }
        public Builder setAdSourceLabel(String v) { return this; }
        public Builder setLaunchLabel(String v) { return this; }
        public Builder setRegionLabel(String v) { return this; }
        public Builder setAppNameText(String v) { return this; }
        public Builder setDefaultText(String v) { return this; }
        public Builder setAdTypeText(String v) { return this; }
        public Builder setEmptyLabel(String v) { return this; }
        public Builder setDebugText(String v) { return this; }

        /**
         * Returns the builder's own instance, not a copy: setters called after build still change
         * it, and two build calls return the same object.
         */
        public AdConfig3 build() { return config; }
    }

    public String getAppKey() { return appKey; }
    public String getSdkKey() { return appKey; }
    public String getAppId() { return appId; }
    public String getPlatformAppId() { return appId; }
    /**
     * Returns the id string from setHostValue, as buildUserJson does; nothing is built or wrapped.
     */
    public String getAdListener() { return appId; }
    public String getAppSid() { return appId; }
    public String getBaiduAppId() { return appId; }
    public String getBaiduAppSid() { return appId; }
    public String buildUserJson() { return appId; }
    public String getPlacementLabel() { return placement; }
    public String getRequestUrl() { return requestUrl; }
    public boolean isDebug() { return debug; }
    public boolean isTestEnv() { return debug; }
    public boolean isToastEnabled() { return debug; }
    public boolean isSplashEnabled() { return splashEnabled; }
    public String[] getTags() { return tags; }
    public AdDisplaySettings getLoader() { return loader; }
    public ResultListener getResultListener() { return resultListener; }
    public List<AdPlugin> getPlugins() { return plugins; }
    /**
     * Constant answers from here to getMode, whatever was set on the builder.
     */
    public boolean isReportEnabled() { return true; }
    public boolean isAsyncLoadEnabled() { return false; }
    public boolean isDisabledFlag() { return false; }
    public int getBannerSlideInterval() { return 0; }
    public int getRefreshInterval() { return 0; }
    public int getMode() { return 0; }
    /**
     * getCountryCode, getValue and getCipherKey return null for every config.
     */
    public String getCountryCode() { return null; }
    public String getValue() { return null; }
    public String getCipherKey() { return null; }
    /**
     * The key is ignored; both lookups give an immutable empty list.
     */
    public List<String> getPlacementCode(String key) { return Collections.emptyList(); }
    public List<String> getCandidates(String key) { return Collections.emptyList(); }
    /**
     * Both calls ignore their argument and change nothing.
     */
    public void saveCachedKey(String key) { }
    public void setTrackingEnabled(boolean enabled) { }
    /**
     * These private fields have no setter or assignment in this class, so their getters return
     * null, or 0 for adSdkSettings.
     */
    private String adLabel;
    private String adParams;
    private int adSdkSettings;
    private String adUnitName;
    private String blockedKeyword;
    private String buildText;
    private String displaySettings;
    private String extraKeys;
    private String retryLimitText;
    private String retryText;
    private String slotKey;
    private String sourceItemText;
    private String sourceName;
    private String strategy;
    public String getAdLabel() { return adLabel; }
    public String getAdParams() { return adParams; }
    public int getAdSdkSettings() { return adSdkSettings; }
    public String getAdUnitName() { return adUnitName; }
    public String getBlockedKeyword() { return blockedKeyword; }
    public String getBuildText() { return buildText; }
    public String getDisplaySettings() { return displaySettings; }
    public String getExtraKeys() { return extraKeys; }
    public String getRetryLimitText() { return retryLimitText; }
    public String getRetryText() { return retryText; }
    public String getSlotKey() { return slotKey; }
    public String getSourceItemText() { return sourceItemText; }
    public String getSourceName() { return sourceName; }
    public String getStrategy() { return strategy; }
    // Platform ids/keys AdSourceManager.resetAdapters registers the SDK adapters with (none are set here).
    private String preloadKey, dynamicSizeKey, adCountKey, loadFlagKey, pollCountKey, deprecatedKey, rewardActivityKey;
    /**
     * Despite is/get names that suggest switches and counts, each of these returns the matching
     * String field as is.
     */
    public String isPreloadEnabled() { return preloadKey; }
    public String isDynamicSize() { return dynamicSizeKey; }
    public String getAdCount() { return adCountKey; }
    public String getLoadFlag() { return loadFlagKey; }
    public String getPollCount() { return pollCountKey; }
    public String getDeprecatedFlag() { return deprecatedKey; }
    public String getRewardActivityClass() { return rewardActivityKey; }
}
