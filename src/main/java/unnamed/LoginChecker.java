package unnamed;

public class LoginChecker {
    private static final LoginChecker INSTANCE = new LoginChecker();
    public static LoginChecker getInstance() { return INSTANCE; }
    public boolean checkLogin(String p0) { return false; }
}
