/*
 * Both checks answer false for every loader, null included, without reading it.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class BiddingChecker {
    public static boolean isBiddingLoader(AdLoader p0) { return false; }
    public static boolean needsReport(AdLoader p0) { return false; }
}
