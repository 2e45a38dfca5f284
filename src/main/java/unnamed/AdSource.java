package unnamed;

/**
 * An ad source a platform plugin (AdPlugin) makes for one ad position type; AdLoaderFactory2 hands it with its
 * AdRequestInfo to the loader (AdResultHandler) that loads through it.
 */
public interface AdSource {
}
