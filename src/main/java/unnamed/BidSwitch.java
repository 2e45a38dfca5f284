package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Preset (local) position configs: none are bundled here, so a lookup finds none and the remote request is made. */
public class BidSwitch {
    private static final BidSwitch INSTANCE = new BidSwitch();
    public static BidSwitch getInstance() { return INSTANCE; }
    public ConfigLookupResult findConfig(String name, int type) { return new ConfigLookupResult(); }
    public boolean isEnabled(Object p0) { return false; }
    public ConfigLookupResult lookup(String name, int type) { return new ConfigLookupResult(); }
}
