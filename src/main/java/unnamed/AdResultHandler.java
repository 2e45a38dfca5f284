package unnamed;

/** A loader that loads through the ad source a platform plugin made (AdLoaderFactory2.loadAd). */
public interface AdResultHandler {
    void handleResult(AdSource source, AdRequestInfo request);
}
