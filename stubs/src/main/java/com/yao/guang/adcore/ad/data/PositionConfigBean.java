// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An ad position's config as the SDK's server sends it (JSON): its sources (adConfig, bidConfigs) and its strategy. */
public class PositionConfigBean {
    public ArrayList<PositionConfigItem> adConfig;
    public ArrayList<PositionConfigItem> bidConfigs;
    public String adPosId;
    public String adPoolId;
    public String adPoolName;
    public String adPosName;
    public int adPositionType;
    public String adPositionTypeName;
    public String autoStrategyId;
    public int autoStrategyType;
    public double bidEcpmLimit;
    public int bidStrategyType;
    public String cpAdPosId;
    public String crowdId;
    public int ecpmLimit;
    public int fillAdTargetNum;
    public String ip;
    public List<String> limitAdId;
    public List<String> limitPlatform;
    public String limitStg;
    public String moduleId;
    public String moduleName;
    public Boolean muted;
    public Map<String, Double> predictEcpmMap;
    public String predictId;
    public int showLimit;
    public String stgId;
    public String stgName;
    public String useLocalStgReason;
    public String vAdPosId;
    public String vadPosName;
    public boolean algStrategy;
    public boolean autoStrategy;
    public boolean bidStrategy;
    public boolean cacheEmptyAutoPush;
    public boolean cacheNotEmptyAutoBidding;
    public boolean configFromCache;
    public boolean enableCache;
    public boolean localCacheConfig;
    public boolean usePreStg;
    public boolean usePresetCache;

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Boolean getMuted() {
        return muted;
    }

    public Map<String, Double> getPredictEcpmMap() {
        return predictEcpmMap;
    }

    public String getPredictId() {
        return predictId;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    /** True when the position has no ad source at all. */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad source of a position: the network, its ad id and price. */
    public static class PositionConfigItem {
        public String adPosName;
        public String adPositionTypeName;
        public String autoStrategyId;
        public int autoStrategyType;
        public int bidStrategyType;
        public String cpAdPosId;
        public String crowdId;
        public int ecpmLimit;
        public String ip;
        public String moduleId;
        public String moduleName;
        public Boolean muted;
        public String stgId;
        public String stgName;
        public String useLocalStgReason;
        public boolean usePresetCache;
        public String vAdPosId;
        public String vadPosName;
        public String adId;
        public String adName;
        public String adPlatform;
        public int adPositionType;
        public int adType;
        public String adTypeName;
        public double ecpmPrice;
        public int maxShowCount;
        public int priorityS;
        public String recordShowCountKey;
        public Double thirdEcpm;
        public boolean useIcon;
        public String adPositionID;
        public String adProductID;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public double getEcpmPrice() {
            return ecpmPrice;
        }

        public double getBidPrice() {
            return ecpmPrice;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setMuted(Boolean muted) {
            this.muted = muted;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public void setUseLocalStgReason(String useLocalStgReason) {
            this.useLocalStgReason = useLocalStgReason;
        }

        public void setUsePresetCache(boolean usePresetCache) {
            this.usePresetCache = usePresetCache;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }
    }
}
