package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Stand-in: an ad loader's request of the ad SDK, which is not rebuilt; it loads no ad. */
public class AdRequestInfo {
    /** Reports that a level of the request started loading (AdLoaderManager2.requestLoad). */
    public static class Reporter {
        private final AdPositionManager request;
        public Reporter(AdPositionManager request) { this.request = request; }
        public void report() { if (request != null) request.reportEvent(request.getPositionKey()); }
    }
    public AdLoader getCurrentLoader() { return null; }
    public StringBuffer getLog() { return null; }
    public void notifyFinish(Object p0) {}
    public void setAdId(Object p0) {}
    public void setCallback(AdCallback p0) {}
    public void setContainerId(Object p0) {}
    public void setEcpm(Object p0) {}
    public void setExtra(String p0) {}
    public void setHighestPriority(Object p0) {}
    public void setTag(String p0) {}
}
