/*
 * Chooses a loader for an ad request and builds that request's ad source through the plugin for
 * the matching platform. loadAd walks the plugins in the global SDK config and stops at the first
 * one whose platform name matches. For that plugin it creates a PriorityAdLoader or a
 * DefaultAdLoader, then calls createAdPair, which uses buildAdRequest to fill an AdRequestInfo and
 * then asks the plugin for a source based on the position type. A non-null source goes to the
 * loader's handleResult and the loader is returned. Otherwise the search goes on through later
 * matching plugins, and null is returned if none yields a source.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 *
 * 广告加载工厂类
 */
 public class AdLoaderFactory2 {
    /**
     * @return 通过判断出入广告位的类型，执行 AdPlugin 相应的方法，生成 AdSource
     */
    private static Pair<AdSource, AdRequestInfo> createAdPair(Context context, AdPlugin plugin, PositionConfigBean.PositionConfigItem request, AdCallback2 callback, AdContainer adContainer, String requestTag, String extraTag) {
        long startTime = System.currentTimeMillis();
        AdSource source = null;
        // Types 1, 2, 3, 4, 5, 6 and 8 each map to the createSource method with the same number.
        // Any other type, such as 7, leaves source null, so loadAd skips this plugin.
        int adType = request.getAdPositionType();
        // The request is built before the dispatch because every createSource method takes it as
        // input.
        AdRequestInfo adRequest = buildAdRequest(request, callback, adContainer, requestTag, extraTag);
        if (adType == 6) {
            source = plugin.createSource6(context, adRequest);
        } else if (adType == 2) {
            source = plugin.createSource2(context, adRequest);
        } else if (adType == 1) {
            source = plugin.createSource1(context, adRequest);
        } else if (adType == 3) {
            source = plugin.createSource3(context, adRequest);
        } else if (adType == 4) {
            source = plugin.createSource4(context, adRequest);
        } else if (adType == 8) {
            source = plugin.createSource8(context, adRequest);
        } else if (adType == 5) {
            source = plugin.createSource5(context, adRequest);
        }

        // The pair is built even when source is null, so the caller always gets the request info
        // along with a possibly null source.
        Pair<AdSource, AdRequestInfo> pair = new Pair<>(source, adRequest);
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431470L) {
            System.out.println(takenTime + "ms)");
        }
        return pair;
    }

    /**
     * 判断是否为最高优先级
     */
    private static boolean isHighestPriority(PositionConfigBean.PositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        // A null item is never highest priority. Only priorityS 0 counts, so for example priorityS
        // 1 gives false.
        boolean result = (item != null && item.getPriorityS() == 0);
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431470L) {
            System.out.println(takenTime + "ms)");
        }
        return result;
    }

    /**
     * 构建广告源所需的请求信息 AdRequestInfo
     */
    private static AdRequestInfo buildAdRequest(PositionConfigBean.PositionConfigItem request, AdCallback2 callback, AdContainer adContainer, String requestTag, String extraTag) {
        long startTime = System.currentTimeMillis();
        AdRequestInfo adRequest = new AdRequestInfo();
        adRequest.setTag(requestTag);
        // The callback must also be an AdCallback; otherwise this cast throws ClassCastException.
        adRequest.setCallback((AdCallback) callback);
        // A null container gives a null container id instead of failing.
        adRequest.setContainerId(adContainer == null ? null : adContainer.getContainerId());
        adRequest.setAdId(request.getAdId());
        adRequest.setHighestPriority(isHighestPriority(request));
        adRequest.setEcpm(request.getEcpmPrice());
        adRequest.setExtra(extraTag);
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431470L) {
            System.out.println(takenTime + "ms)");
        }
        return adRequest;
    }

    /**
     * 加载广告
     */
    public static AdLoader loadAd(Context context, final AdRequest request, final PositionConfigBean.PositionConfigItem positionItem, final AdCallback2 callback, final AdContainer adContainer, final String requestTag) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = null;
        // If the config holds a null or empty plugin list, no loop runs and loadAd returns null.
        List<AdPlugin> plugins = SdkManager.getConfig().getPlugins();

        AdResultHandler handler = null;
        if (plugins != null && plugins.size() > 0) {
            for (AdPlugin plugin : plugins) {
                // The match is an exact, case-sensitive equals against the request's platform
                // name.
                if (plugin.getPlatformName().equals(request.getPlatformName())) {
                    boolean isPrior = isHighestPriority(positionItem);

                    // The priority loader is used only when both the position and the plugin allow
                    // it. Otherwise the default loader is used.
                    if (isPrior && plugin.isPriorityCapable()) {
                        PriorityAdLoader priorityLoader = new PriorityAdLoader(context, request, positionItem, callback, adContainer, requestTag);
                        loader = priorityLoader;
                        // The same object acts as both the returned loader and the handler that
                        // receives the source.
                        handler = priorityLoader;
                    } else {
                        DefaultAdLoader defaultLoader = new DefaultAdLoader(context, request, positionItem, callback, adContainer, requestTag);
                        loader = defaultLoader;
                        handler = defaultLoader;
                    }
                    //生成 广告源实例对象
                    Pair<AdSource, AdRequestInfo> adPair = createAdPair(context, plugin, positionItem, loader.getAdCallback(), adContainer, requestTag, loader.getExtraTag());
                    // The source was built with the loader's own callback and extra tag, so its
                    // results flow back into the loader that is about to handle it.
                    AdSource source = adPair.first;
                    AdRequestInfo adRequest = adPair.second;
                    // 将广告源交给加载器处理
                    if (source != null) {
                        // Returning right after the hand-off means plugins later in the list are
                        // never tried once one yields a source.
                        handler.handleResult(source, adRequest);
                        long endTime = System.currentTimeMillis();
                        long takenTime = endTime - startTime;
                        if (takenTime > 1736418431470L) {
                            System.out.println(takenTime + "ms)");
                        }
                        return loader;

                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431470L) {
            System.out.println(takenTime + "ms)");
        }
        // Reached when no plugin matched, or when every matching plugin gave a null source.
        // Loaders made along the way are dropped.
        return null;
    }
}
