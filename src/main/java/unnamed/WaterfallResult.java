package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The best loaded loader of a level and the one after it (AdWaterfall.getResult). */
public class WaterfallResult {
    public AdLoader bestLoader;
    public AdLoader secondLoader;
}
