/*
 * Base listener whose every hook does nothing; subclasses override the events they need.
 */
package unnamed;

public class AdEventListener {
    public void onAdError(AdError2 p0) {}
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdLoaded() {}
    public void onAdShow() {}
}
