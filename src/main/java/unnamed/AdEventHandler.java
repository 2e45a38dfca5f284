/*
 * Passes each ad event to one primary callback and then to a list of extra listeners; both are
 * taken from untyped arguments at construction. Every event method goes through each(), which
 * calls the primary callback first and then the listeners in list order. Whichever of the two is
 * null is skipped. onAdEvent(AdError2) is reported as a show failure.
 */
package unnamed;

import java.util.List;

/** The event callback an AdPositionManager hands its loaders: passes each ad event on to the caller's callback and the added listeners. */
public class AdEventHandler implements AdEventCallback, AdCallback {
    private AdCallback2 callback;
    private List<AdCallback2> listeners;

    /**
     * Arguments of the wrong type become null instead of failing. The list cast is unchecked, so
     * an element that is not an AdCallback2 only throws ClassCastException when an event reaches
     * it.
     */
    @SuppressWarnings("unchecked")
    public AdEventHandler(Object p0, Object p1) {
        callback = p0 instanceof AdCallback2 ? (AdCallback2) p0 : null;
        listeners = p1 instanceof List ? (List<AdCallback2>) p1 : null;
    }
    public AdEventHandler(AdCallback2 p0, Object p1) { this((Object) p0, p1); }
    /**
     * The waterfall argument is dropped, so only the listeners receive events until setCallback
     * supplies a primary callback.
     */
    public AdEventHandler(AdWaterfall p0, List<AdCallback2> p1) { this((Object) null, p1); }

    private void each(java.util.function.Consumer<AdCallback2> event) {
        if (callback != null) event.accept(callback);
        if (listeners != null) for (AdCallback2 l : listeners) event.accept(l);
    }

    /**
     * Replaces the primary callback; any argument that is not an AdCallback2 clears it.
     */
    public void setCallback(Object p0) { callback = p0 instanceof AdCallback2 ? (AdCallback2) p0 : null; }
    @Override public void onAdLoaded() { each(AdCallback2::onAdLoaded); }
    @Override public void onAdFailed(String msg) { each(c -> c.onAdFailed(msg)); }
    @Override public void onAdShowed() { each(AdCallback2::onAdShowed); }
    @Override public void onShowFailed() { each(AdCallback2::onShowFailed); }
    @Override public void onShowFailed(AdError2 error) { each(c -> c.onShowFailed(error)); }
    @Override public void onAdClicked() { each(AdCallback2::onAdClicked); }
    @Override public void onAdClosed() { each(AdCallback2::onAdClosed); }
    @Override public void onSkippedVideo() { each(AdCallback2::onSkippedVideo); }
    @Override public void onFinish() { each(AdCallback2::onFinish); }
    /** An error while showing (e.g. 701: nothing to show). */
    public void onAdEvent(AdError2 error) { onShowFailed(error); }
    public void onAdEvent() {}
}
