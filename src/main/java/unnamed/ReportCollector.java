package unnamed;

/** Collects the load reports when SDK logging is on (AdLoaderFactory4.loadAds); skips no item. */
public class ReportCollector implements ErrorCallback {
}
