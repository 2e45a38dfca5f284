/*
 * A static factory that takes waterfall parameters and an ad loader and is typed to return an
 * AdWaterfall.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class WaterfallFactory {
    public static AdWaterfall create(WaterfallParams p0, AdLoader p1) { return null; }
}
