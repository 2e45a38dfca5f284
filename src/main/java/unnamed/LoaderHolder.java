/*
 * Wraps a loader; the three-argument constructor leaves loader null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class LoaderHolder {
    public AdLoader loader;

    public LoaderHolder(AdLoader loader) {
        this.loader = loader;
    }
    public LoaderHolder(AdInfo2 p0, int p1, int p2) {
    }
}
