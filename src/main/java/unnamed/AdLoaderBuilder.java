/*
 * Describes one cache lookup as a set of values filled through the nested Builder, plus a static
 * build method that returns null for any arguments. Builder.forKey creates the object and sets its
 * position key. Each chained setter writes one field and returns the same Builder, and build hands
 * back that object.
 */
package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderBuilder {
    public static AdLoader build(Context p0, AdRequest p1, PositionConfigBean.PositionConfigItem p2, AdCallback2 p3, AdContainer p4, String p5) { return null; }
    // What a cache lookup asks for (see AdLoaderCache.selectLoader); made with Builder.forKey(...)...build().
    private String posKey, sourceName, subSourceName;
    private boolean fromCache, checkBidding, noRetry;
    private AdLoader loader;
    public AdLoader getLoader() { return loader; }
    public String getPosKey() { return posKey; }
    public String getSourceName() { return sourceName; }
    public String getSubSourceName() { return subSourceName; }
    public boolean isCheckBidding() { return checkBidding; }
    public boolean isFromCache() { return fromCache; }
    public boolean isNoRetry() { return noRetry; }

    public static class Builder {
        private final AdLoaderBuilder request = new AdLoaderBuilder();
        /**
         * Every field other than posKey keeps its default (null strings, false flags) unless a
         * setter is called.
         */
        public static Builder forKey(String posKey) { Builder b = new Builder(); b.request.posKey = posKey; return b; }
        /**
         * The setter names differ from the fields they fill: active sets fromCache, positionType
         * sets sourceName, slotType sets subSourceName, replace sets checkBidding and
         * includeDisabled sets noRetry.
         */
        public Builder active(boolean fromCache) { request.fromCache = fromCache; return this; }
        public Builder positionType(String sourceName) { request.sourceName = sourceName; return this; }
        public Builder slotType(String subSourceName) { request.subSourceName = subSourceName; return this; }
        public Builder loader(AdLoader loader) { request.loader = loader; return this; }
        public Builder replace(boolean checkBidding) { request.checkBidding = checkBidding; return this; }
        public Builder includeDisabled(boolean noRetry) { request.noRetry = noRetry; return this; }
        /**
         * Returns the Builder's own instance, not a copy, so setters called after build still
         * change the returned request.
         */
        public AdLoaderBuilder build() { return request; }
    }
}
