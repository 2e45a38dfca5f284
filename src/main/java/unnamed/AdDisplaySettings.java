package unnamed;

/**
 * The app's hook for the SDK's display settings (set in the SDK config as its loader): given a
 * fresh config result, it says through the callback whether its settings changed. By default
 * nothing is loaded and nothing changes.
 */
public class AdDisplaySettings {
    public interface ResultCallback {
        void onResult(boolean updated);
    }

    public void load(Object result, ResultCallback callback) {
        callback.onResult(false);
    }
}
