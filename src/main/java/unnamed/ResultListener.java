package unnamed;

/** The app's listener for the SDK's login/config results (set in the SDK config); no-ops unless overridden. */
public interface ResultListener {
    default void onResult(boolean valid, String loginId) {}

    default void onResult(Object result) {}
}
