/*
 * Both download and requestDownload ignore their arguments and do nothing.
 */
package unnamed;

public class StrategyDownloader {
    public void download(String p0, String p1, Object p2) {}
    public void requestDownload(String p0, String p1) {}
}
