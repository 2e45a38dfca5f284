package unnamed;

import android.content.Context;

/** Holds the account id the SDK reports with; loadAccountId answers with the id held (none is looked up here). */
public final class AccountHolder {
    private static final AccountHolder INSTANCE = new AccountHolder();
    private String token;

    public static AccountHolder getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void loadAccountId(Context context, Callback callback) {
        callback.onAccountId(token);
    }

    public interface Callback {
        void onAccountId(String accountId);
    }
}
