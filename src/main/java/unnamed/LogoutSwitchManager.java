/*
 * Decides whether to show LogoutTipActivity and keeps that decision in preferences.
 * showLogoutTipIfNeeded runs a login check, and only a false result calls fetchSwitch, which
 * answers at once from a stored boolean when it is true and otherwise asks the RequestFetcher for
 * remote JSON. applyRemoteSwitch persists the returned switch, login flag and duration through
 * saveSwitchState before reporting the switch. One instance per process, created by getInstance,
 * owns that fetcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutSwitchManager {

    public interface SwitchCallback {
        void onResult(boolean enabled);
    }

    private static volatile LogoutSwitchManager instance;
    private final RequestFetcher store;

    private static final String prefKey = StringCrypto.decrypt("");

    private LogoutSwitchManager(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // Activity passed in.
        this.store = new RequestFetcher(context.getApplicationContext());
    }

    public static LogoutSwitchManager getInstance(Context context) {
        long l = System.currentTimeMillis();
        LogoutSwitchManager logoutSwitchManager;
        // Double-checked locking on the volatile field builds one instance per process; later
        // calls ignore their context argument.
        if (instance == null) {
            synchronized (LogoutSwitchManager.class) {
                if (instance == null) {
                    instance = new LogoutSwitchManager(context);
                }
            }
        }
        logoutSwitchManager = instance;
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
        return logoutSwitchManager;
    }

    public void showLogoutTipIfNeeded(Activity activity) {

        long l = System.currentTimeMillis();
        // Only onResult(false) leads anywhere: it calls fetchSwitch and opens LogoutTipActivity
        // when the answer is true, while onFailure and onResult(true) do nothing beyond timing.
        LoginChecker.getInstance().checkLogin(new LoginCheckCallback() {
            @Override
            public void onFailure() {
                long l = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - l;
                if (cost > 1736418431171L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onResult(boolean flag) {
                long l = System.currentTimeMillis();
                if (!flag) {
                    fetchSwitch(enabled -> {
                        long lambdaStart = System.currentTimeMillis();
                        if (enabled) {
                            LogoutTipActivity.show(activity);
                        }
                        long lambdaCost = System.currentTimeMillis() - lambdaStart;
                        if (lambdaCost > 1736418431171L) {
                            System.out.println(lambdaCost + "");
                        }

                    });
                    long cost = System.currentTimeMillis() - l;
                    if (cost > 1736418431171L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                long cost = System.currentTimeMillis() - l;
                if (cost > 1736418431171L) {
                    System.out.println(cost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Opens a preference store over the SdkManager application and writes the switch, the login
     * flag and the limit value in that order.
     */
    public void saveSwitchState(boolean isEnabled, boolean isUserLoggedIn, long loginLimitValue) {

        long l = System.currentTimeMillis();
        PreferenceStore pref = new PreferenceStore(SdkManager.getApplication(), StringCrypto.decrypt(""));
        pref.putBoolean(StringCrypto.decrypt(""), isEnabled);
        pref.putBoolean(StringCrypto.decrypt(""), isUserLoggedIn);
        pref.putLong(StringCrypto.decrypt(""), loginLimitValue);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reads a persisted boolean, defaulting to false when it is absent.
     */
    public boolean isSwitchOn() {

        long l = System.currentTimeMillis();
        boolean res = new PreferenceStore(SdkManager.getApplication(), StringCrypto.decrypt(""))
                .getBoolean(StringCrypto.decrypt(""), false);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Delegates straight to the fetcher's second request.
     */
    public void requestRemoteConfig(NetCallbacks.SuccessListener<JSONObject> listener, NetCallbacks.ErrorListener errorListener) {

        long l = System.currentTimeMillis();
        store.requestSecondEntry(listener, errorListener);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
    }

    /**
     * A persisted true answers at once without any request. Otherwise the fetcher's first request
     * is made, and the callback runs only from its success lambda; no error listener is given, so
     * this method never reports false by itself.
     */
    public void fetchSwitch(SwitchCallback callback) {

        long l = System.currentTimeMillis();
        if (new PreferenceStore(SdkManager.getApplication(), StringCrypto.decrypt(""))
                .getBoolean(StringCrypto.decrypt(""), false)) {
            callback.onResult(true);
            long cost = System.currentTimeMillis() - l;
            if (cost > 1736418431172L) {
                System.out.println(cost + "");
            }
            return;
        }

        store.requestFirstEntry(data -> {
            applyRemoteSwitch(callback, data);
        }, null);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Missing keys read as false or 0. The duration is read only when the logout switch is on, so
     * a payload with the switch false and a duration of 300 saves 0. The state is persisted before
     * the callback fires.
     */
    private void applyRemoteSwitch(SwitchCallback callback, JSONObject data) {

        long l = System.currentTimeMillis();
        boolean logoutSwitch = data.optBoolean(StringCrypto.decrypt(""), false);
        boolean isLogin = data.optBoolean(StringCrypto.decrypt(""), false);
        long loginSwitchDuration = logoutSwitch ? data.optLong(StringCrypto.decrypt(""), 0) : 0;

        saveSwitchState(logoutSwitch, isLogin, loginSwitchDuration);
        callback.onResult(logoutSwitch);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418431172L) {
            System.out.println(cost + "");
        }
    }
}
