package unnamed;

public class LoginChecker {
    private static final LoginChecker INSTANCE = new LoginChecker();
    public static LoginChecker getInstance() { return INSTANCE; }

    /** Asks the SDK's account server whether the user's login is still valid; that server can't be had here. */
    public void checkLogin(LoginCheckCallback callback) {
        if (callback != null) callback.onFailure();
    }
}
