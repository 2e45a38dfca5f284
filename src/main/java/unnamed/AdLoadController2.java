/*
 * Preloads ads when the current eCPM is high enough. startLoad rejects overlapping runs and low
 * eCPM values, then fetches a list of risk-platform parameters from a remote service. The callback
 * keys those parameters by lower-cased platform name, scans the task sets of four AdLoaderCache
 * collections, and keeps each loader that matches a parameter on platform, ad id, position type,
 * eCPM and bidding. It then starts a fresh load for each kept loader that isLoadable still
 * accepts. The static processing flag is shared by the whole run and is cleared on every exit
 * path, including inside the asynchronous callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
public class AdLoadController2 {

    // ECPM 预加载最小值校验 + 异常参数接口

    /**
     * 是否正在处理中
     */
    private static final AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * 开始加载
     */
    public static void startLoad(Context context, double currentEcpm){

        // Get and set are two separate calls, so a run is skipped only if a run already holding
        // the flag is still in progress; it is released only at an early return or at the end of
        // the fetch callback.
        if (processing.get()){
            // 正在处理中
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            return;
        }

        // 标记为正在处理
        processing.set(true);

        // 日志
        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // ecpm各种校验 预加载最小值
        double finalValue = 500;
        // The default floor of 500 is replaced whenever a threshold is configured. For example,
        // with minEcpm 300 a currentEcpm of 400 proceeds, but with no threshold it stops here.
        AdConfig.EcpmThreshold threshold = FeatureFlags.get().getThreshold();
        if (threshold != null){
            finalValue = threshold.minEcpm;
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalValue);
        }

        // The comparison is strict. With a floor of 500, a value of exactly 500 proceeds and 499.9
        // returns. The flag must be cleared before returning, or every later call would be
        // skipped.
        if (currentEcpm < finalValue){
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + currentEcpm + StringCrypto.decrypt("") + finalValue);
            processing.set(false);
            return;
        }

        // 获取风控平台
        fetchRiskPlatforms(new Observer<List<AbnormalParamResp.AbnormalParam>>() {
            @Override
            public void onChanged(List<AbnormalParamResp.AbnormalParam> abnormalParams) {

                // A null list arrives both on request failure and on an unparsable or empty
                // response, so this branch also releases the flag for network errors.
                if (abnormalParams == null || abnormalParams.size() < 1) {
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    processing.set(false);
                    return;
                }

                // Keys are lower-cased here and lookups in filterLoaders lower-case the loader's
                // platform as well, so platform matching ignores case.
                ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = buildPlatformMap(abnormalParams);

                // 日志
                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JSON.toJSONString(platformMap));
                }

                // 预加载对象
                ArrayMap<String, AdLoader> loaderList = new ArrayMap<>();

                // 在各集合中进行校验
                filterLoaders(AdLoaderCache.getRequestFactory().getTaskSets(), platformMap, loaderList, StringCrypto.decrypt(""));
                // Each collection writes into the same loaderList. When two loaders share a key,
                // the one from the later collection replaces the earlier one. The order is
                // request, source, stat, then default sink.
                filterLoaders(AdLoaderCache.getSourceFactory().getTaskSets(), platformMap, loaderList, StringCrypto.decrypt(""));
                filterLoaders(AdLoaderCache.getStatFactory().getTaskSets(), platformMap, loaderList, StringCrypto.decrypt(""));
                filterLoaders(AdLoaderCache.getDefaultSink().getTaskSets(), platformMap, loaderList, StringCrypto.decrypt(""));

                // 将满足条件的请求加载出来
                loadAll(context, loaderList);

                // 标记为未处理
                processing.set(false);

                // 日志
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            }
        });

    }

    /**
     * 过滤
     */
    private static void filterLoaders(Collection<? extends SortedSet<AdLoadTask>> list, ArrayMap<String, AbnormalParamResp.AbnormalParam> platformSet,
                                      ArrayMap<String, AdLoader> loaderList, String title) {

        // A missing or empty collection only logs its title. The other collections are still
        // scanned by their own calls.
        if (list == null || list.isEmpty()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt(""));
            return;
        }

        for (SortedSet<AdLoadTask> sortedSet : list) {

            if (sortedSet == null) {
                continue;
            }

            for (AdLoadTask task : sortedSet) {

                if (task == null || task.loader == null) {
                    continue;
                }

                AdLoader loader = task.loader;

                // 日志
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + task.toString());

                // 获取当前平台
                String platform;
                // A loader without a source falls back to a fixed decrypted platform name. That
                // name is kept only if the map contains it too.
                if (loader.getSource() != null) {
                    platform = loader.getSource().getSourceType();
                } else {
                    platform = StringCrypto.decrypt("");
                }

                // 平台是否包含在异常参数中
                if (!platformSet.containsKey(platform.toLowerCase())) {
                    // 本平台未在不加载平台列表中，跳过
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                            + title + StringCrypto.decrypt("") + platform + StringCrypto.decrypt("") + platformSet.keySet().toString());
                    continue;
                }

                // Each entry in the map comes from a parameter object that has already been
                // dereferenced, so this lookup follows a successful containsKey.
                AbnormalParamResp.AbnormalParam abnormalParam = platformSet.get(platform.toLowerCase());

                if (abnormalParam == null) {
                    continue;
                }

                // 类型id判断
                if (!abnormalParam.getAdIds().contains(StringCrypto.decrypt("")) && !abnormalParam.getAdIds().contains(loader.getAdId())) {
                    // 广告位id不符，跳过
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + loader.getAdId());
                    continue;
                }

                // 类型判断
                if (!abnormalParam.getAdPosTypes().contains(-99) && !abnormalParam.getAdPosTypes().contains(loader.getAdPosType())) {
                    // 广告位type不符，跳过
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + loader.getAdPosType());
                    continue;
                }

                // 是否满足ecpm判断
                if (abnormalParam.getEcpm() >= loader.getEcpm()) {
                    // 不满足ecpm比对
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + loader.getEcpm() + StringCrypto.decrypt("") + abnormalParam.getEcpm());
                    continue;
                }

                // 是否包竞价
                if (!abnormalParam.isIncludeBid() && (loader.isClientBidding() || loader.isServerBidding())) {
                    // 禁用竞价广告
                    AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt(""));
                    continue;
                }

                // The cache key wins when it is non-empty. Otherwise the position id is used, so
                // loaders with the same position and no cache key collapse into one entry.
                String theKey = TextUtils.isEmpty(loader.getCacheKey()) ? loader.getPositionId() : loader.getCacheKey();

                // 日志
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + theKey);

                // 加入预加载集合
                loader.setPreload(true);
                // The flags are set on the cached loader as soon as it matches, even if isLoadable
                // later rejects it.
                loader.setLoadMode(2);
                loaderList.put(theKey, loader);

            }

        }

    }

    /**
     * 获得平台集合
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(List<AbnormalParamResp.AbnormalParam> params) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> set = new ArrayMap<>();

        // A later parameter for the same platform, compared case-insensitively, overwrites an
        // earlier one.
        for (AbnormalParamResp.AbnormalParam param : params) {
            set.put(param.getPlatform().toLowerCase(), param);
        }

        return set;
    }

    /**
     * 加载全部
     */
    private static void loadAll(Context context, ArrayMap<String, AdLoader> loaderList) {
        if (loaderList == null || loaderList.isEmpty()) {
            return;
        }

        // Each surviving entry is checked again against the live caches, because the filters only
        // looked at the parameters and not at current state.
        for (String key : loaderList.keySet()) {
            AdLoader loader = loaderList.get(key);
            if (loader == null) {
                continue;
            }

            // 判断是否仍然满足预加载条件
            if (!isLoadable(loader)) {
                continue;
            }

            // The load itself is built from the loader's position id only. The loader object is
            // used just for the checks.
            loadAd(context, loader);
        }
    }

    /**
     * 获取风控平台
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> continueDeal) {

        // App mode 0 selects the first decrypted base URL and any other mode selects the second.
        // The result is then signed together with two further decrypted values.
        boolean isOnline = ServiceLocator.get(AppConfig3.class).getAppMode() == 0;

        String baseAdUrl = isOnline ? StringCrypto.decrypt("") : StringCrypto.decrypt("");

        String url = ComponentSignature.buildSignature(baseAdUrl, StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        JsonRequest3 request = (JsonRequest3) JsonApiRequest.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is converted to a string and re-parsed with fastjson. A
                        // null response, a null parse result or a missing risk-platform list all
                        // reach the observer as null.
                        List<AbnormalParamResp.AbnormalParam> list = null;

                        if (response != null) {
                            if (SdkManager.isLogEnabled()) {
                                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response.toString());
                            }
                            AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                            if (resp != null) {
                                list = resp.getRiskPlatforms();
                            }
                        }

                        if (continueDeal != null) {
                            continueDeal.onChanged(list);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (continueDeal != null) {
                            continueDeal.onChanged(null);
                        }
                    }
                })
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f))
                .build();

        // Dispatch is asynchronous. startLoad returns before either listener runs, so processing
        // stays set until the observer finishes.
        request.dispatch();
    }

    /**
     * 加载广告
     */
    private static void loadAd(Context context, AdLoader loader) {
        // A null context ends the load quietly. Nothing is logged and nothing is created.
        if (context == null || loader == null) {
            return;
        }

        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt(""));

        // Each call builds a new request and a new position manager for that position id, so
        // repeated keys across runs start separate loads.
        AdRequest2 adRequest = new AdRequest2(loader.getPositionId());

        // 创建广告位管理器并加载
        AdPositionManager adManager = new AdPositionManager(context, adRequest);

        adManager.load();
    }

    /**
     * 是否可加载
     */
    private static boolean isLoadable(AdLoader loader) {
        // The checks run in a fixed order and the first match rejects the loader. The order is
        // high-eCPM mode, the 1024 flag, cancellation, an existing entry in the request factory,
        // then matches in the source, stat and default-sink caches.
        if (loader == null || loader.getPositionManager() == null) {
            return false;
        }
        AdPositionManager manager = loader.getPositionManager();
        if (manager.isHighEcpmMode()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (manager.hasFlag1024()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (manager.isCanceled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (AdLoaderCache.getRequestFactory().get(manager.buildAdKey()) != null) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (!(manager.getAdListener() != null && manager.getAdListener().isActive()) && AdLoaderCache.getSourceFactory().find(manager.getStatusSnapshot(), true) != null) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (AdLoaderCache.getStatFactory().findStat(manager.getStatusLabel(), manager.getAdPosKey(), manager.getAdTypeName(), true) != null) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        } else if (AdLoaderCache.getDefaultSink().find(manager.getStatusText()) != null) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
            return false;
        }
        // True is returned only when none of the seven conditions above matched.
        return true;
    }

}
