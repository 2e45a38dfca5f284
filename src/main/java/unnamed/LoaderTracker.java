/*
 * Both constructors ignore their argument, and report and track do nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class LoaderTracker {
    public LoaderTracker(Object p0) {
    }
    public LoaderTracker(String p0) {
    }
    public void report(AdLoaderManager2 p0, String p1) {}
    public void track(AdLoader p0) {}
}
