/*
 * Both static link methods take their loaders and do nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdChainLinker {
    public static void link(AdLoader p0, AdLoader p1, Object p2) {}
    public static void linkLoaders(AdLoader p0, AdLoader p1, AdLoader p2) {}
}
