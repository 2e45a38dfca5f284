package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Stand-in: the ad SDK's bidding and retry checks, which are not rebuilt; no bidding, no retry. */
public class AdLoaderHelper {
    public static boolean isBidding(Object p0) { return false; }
    public static boolean isBiddingFailed(AdLoader p0) { return false; }
    public static boolean shouldRetry(AdLoader p0) { return false; }
}
