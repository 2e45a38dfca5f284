package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Stand-in: an ad channel of the ad SDK, which is not rebuilt; it loads no ad. */
public class AdChannel {
    public boolean canLoad(Object p0) { return false; }
    public int getChannelName() { return 0; }
    public void loadAd(AdLoader p0, boolean p1) {}
}
