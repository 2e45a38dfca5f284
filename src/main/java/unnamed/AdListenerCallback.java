package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/** The bottom-pool item an AdPositionManager was set to load (AdLoaderRegistry2), handed back by getItem(). */
public class AdListenerCallback {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public AdListenerCallback(BottomAdPoolConfig.BottomAdPoolConfigItem p0) {
        this.item = p0;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() { return item; }
}
