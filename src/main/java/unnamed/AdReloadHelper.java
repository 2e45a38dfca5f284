/*
 * Static reload takes two loaders and does nothing with either.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdReloadHelper {
    public static void reload(AdLoader p0, AdLoader p1) {}
}
