/*
 * Builds an ad loader for one ad position, but only when the request's source name matches one
 * fixed source; the build itself is handed to AdLoaders.createLoader. Any other source returns
 * null. Each call logs the position, source name and ad type first, then logs whether a loader was
 * produced.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Loader的生成工厂
 */
public class DefaultAdLoaderFactory implements AdLoaderFactory5 {

    private static final String EMPTY = StringCrypto.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 callback, AdContainer adContainer, String positionId) {
        long startTime = System.currentTimeMillis();

        // A null adRequest leaves sourceName empty, so the call still reaches the source
        // comparison without dereferencing the request.
        String sourceName = "";
        if (adRequest != null) {
            sourceName = adRequest.getSourceName();
        }

        // -1 stands for a missing config item; type only feeds log messages, and the config item
        // itself is what AdLoaders receives.
        int type = -1;
        if (positionConfigItem != null) {
            type = positionConfigItem.getAdType();
        }

        // The tag embeds positionId so log lines from different ad positions can be told apart.
        String tag = StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("");
        AdLogger.logInfo(tag, StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + type);

        // The match ignores case, and any non-matching source takes the else branch.
        if (sourceName.equalsIgnoreCase(StringCrypto.decrypt(""))) {

            AdLoader adLoader = AdLoaders.createLoader(context, adRequest, positionConfigItem, callback, adContainer, positionId);
            // A null result from AdLoaders is returned as is; only the log call differs between
            // the two outcomes.
            if (adLoader != null) {
                AdLogger.logInfo(tag, StringCrypto.decrypt("") + adLoader.getClass().getSimpleName());
            } else {
                AdLogger.logError(tag, StringCrypto.decrypt("") + type + StringCrypto.decrypt(""));
            }
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1736418435336L) {
                System.out.println(diff + "");
            }
            return adLoader;
        } else {
            // An unmatched source gets a warning and a null loader, so callers must handle null.
            AdLogger.logWarn(tag, StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1736418435336L) {
                System.out.println(diff + "");
            }
            return null;
        }
    }
}
