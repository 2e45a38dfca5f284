package unnamed;

import android.app.Application;

/** The SDK's hold on the application and on the config it was started with. */
public final class AppState {
    private static AppState instance;
    private final AdConfig3 config;

    private AppState(AdConfig3 config) {
        this.config = config;
    }

    public static Application getApplication() {
        return SdkManager.getApplication();
    }

    public static synchronized AppState getInstance(AdConfig3 config) {
        if (instance == null || instance.config != config) instance = new AppState(config);
        return instance;
    }

    /** Re-reads the config-dependent state (nothing is cached beyond the config itself). */
    public void refresh() {
    }
}
