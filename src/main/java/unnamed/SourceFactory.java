package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The high-price loader cache (AdLoaderCache.getSourceFactory()). */
public interface SourceFactory extends SinkFactory {
    static StrategyCountSource getSourceFactory() { return null; }
    /** The cached loader for the key (AdPositionManager.chooseLoader's high-price candidate). */
    default AdLoader createLoader(String key, boolean enableLog) { return peekLoader(key); }
}
