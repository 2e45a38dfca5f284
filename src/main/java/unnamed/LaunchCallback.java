package unnamed;

/** Answer of SdkManager.showBannerAd: onLaunch when the app may start again, onResult with a status code. */
public interface LaunchCallback {
    void onResult(int code);

    void onLaunch();
}
