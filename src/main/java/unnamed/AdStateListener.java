package unnamed;

public class AdStateListener {
    public void onAdFailed(String p0) {}
    public void onAdLoaded() {}
}
