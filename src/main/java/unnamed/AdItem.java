package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/** One ad source of a position being loaded: its config, price range, loader, priority and rank. */
public class AdItem {
    public PositionConfigBean.PositionConfigItem config;
    public PositionConfigBean.PositionConfigItem configItem;
    public AdEvent.PlatformInfo platform;
    public Paging.PageRange range;
    public AdLoader loader;
    public int priority;
    public int rank;
    public final AtomicBoolean started = new AtomicBoolean();
}
