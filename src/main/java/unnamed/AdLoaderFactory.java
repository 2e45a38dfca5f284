/*
 * Builds the ad loader for one ad position. It reads the platform name from the request and the ad
 * type from the config item, and rejects any request whose platform name does not match the
 * expected one. Otherwise it hands construction to AdLoaderBuilder.build and logs either the
 * loader class it got back or a warning. Null is returned both for a rejected platform and when
 * the builder yields nothing.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂实现。
 *
 * <p>该类负责根据广告平台（advertiserType）与广告类型（adType）创建对应的广告加载器实例。</p>
 *
 * <p>主要职责：</p>
 * <ul>
 *     <li>根据广告来源与类型匹配正确的加载器实现</li>
 *     <li>广告来源不匹配或无对应加载器时返回 {@code null} 并打印日志提示</li>
 * </ul>
 */
public class AdLoaderFactory implements AdLoaderFactory5 {

    /**
     * 创建广告加载器实例。
     *
     * @param context        上下文
     * @param advertiserType 广告平台类型（如 {@link AdRequest}）
     * @param adConfig       广告配置项，包含广告类型（adType）
     * @param adListener     广告回调监听器
     * @param adWeight       传递给加载器的附加配置
     * @param adPositionId   广告位 ID
     * @return 创建完成的广告加载器实例；若无对应实现，则返回 {@code null}
     */
    @Override
    public AdLoader createLoader(Context context,
                                 AdRequest advertiserType,
                                 PositionConfigBean.PositionConfigItem adConfig,
                                 AdCallback2 adListener,
                                 AdContainer adWeight,
                                 String adPositionId) {

        // Start time for the elapsed-time check made before each return.
        long segment = System.currentTimeMillis();

        // 获取广告平台名称，默认为空字符串
        String advertiserStr = advertiserType != null ? advertiserType.getSourceName() : "";

        // 获取广告类型，默认为 -1（非法）
        int adType = adConfig != null ? adConfig.getAdType() : -1;

        // 构建日志 Tag
        String tag = StringCrypto.decrypt("") + adPositionId + StringCrypto.decrypt("");

        // 打印加载器请求信息日志
        AdLogger.debug(tag, StringCrypto.decrypt("") + advertiserStr + StringCrypto.decrypt("") + adType);

        // The comparison ignores case. On a mismatch an error is logged and null is returned
        // without calling the builder, so callers must handle null for an unsupported platform.
        if (!advertiserStr.equalsIgnoreCase(StringCrypto.decrypt(""))) {
            AdLogger.error(tag, StringCrypto.decrypt("") + advertiserStr + StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - segment;
            if (elapsed > 1736418432106L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        // Every argument is passed through unchanged, including a possibly null adConfig; the
        // adType worked out above is used only in log messages.
        AdLoader adLoader = AdLoaderBuilder.build(context, advertiserType, adConfig, adListener, adWeight, adPositionId);
        if (adLoader != null) {
            AdLogger.debug(tag, StringCrypto.decrypt("") + adLoader.getClass().getSimpleName());
        } else {
            AdLogger.warn(tag, StringCrypto.decrypt("") + adType + StringCrypto.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - segment;
        if (elapsed > 1736418432106L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }
}
