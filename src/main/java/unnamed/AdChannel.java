package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdChannel {
    public boolean canLoad(Object p0) { return false; }
    public int getChannelName() { return 0; }
    public void loadAd(AdLoader p0, boolean p1) {}
}
