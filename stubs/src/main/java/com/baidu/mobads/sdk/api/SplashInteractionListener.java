// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String message);

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdClick();

    void onAdExposed();

    void onAdSkip();
}
