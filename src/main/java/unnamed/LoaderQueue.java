package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A waterfall's queue (AdManager2): the loader at its head and the one selected next. */
public class LoaderQueue {
    public AdLoader head;
    public AdLoader selected;
}
