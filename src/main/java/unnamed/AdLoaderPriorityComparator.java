package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** Orders the candidate loaders of AdPositionManager.chooseLoader: the highest ecpm first, the caches that had none (null) last. */
public class AdLoaderPriorityComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? 1 : -1;
        }
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
