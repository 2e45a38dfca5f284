package unnamed;

/** Which device data the SDK must leave out of its reports (the SIM state, the account id). */
public final class PrivacyFlags {
    public static final PrivacyFlags flags = new PrivacyFlags();
    private boolean simBlocked;
    private boolean accountBlocked;

    public boolean isSimBlocked() {
        return simBlocked;
    }

    public boolean isAccountBlocked() {
        return accountBlocked;
    }
}
