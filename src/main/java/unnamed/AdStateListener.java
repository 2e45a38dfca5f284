package unnamed;

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum;

/**
 * The state of an ad as it loads and shows. Callers take it as onAdLoaded / onAdFailed, or all states through
 * onStateChanged; the first two pass on to the last.
 */
public interface AdStateListener {
    default void onAdFailed(String p0) {
        onStateChanged(AdStateEnum.LOAD_FAILED);
    }

    default void onAdLoaded() {
        onStateChanged(AdStateEnum.LOADED);
    }

    default void onStateChanged(AdStateEnum state) {
    }
}
