/*
 * Keeps one in-memory user profile and its account-binding flags, filling it from a network
 * refresh or from a profile cached in MMKV, and passes the outcome to the listeners waiting for
 * it. fetchUserInfo is the main entry point: it answers at once when a profile is held, joins a
 * request already in flight, may apply a recent cached copy, and otherwise starts a refresh whose
 * result reaches applyUserInfo or onRequestFailed. Both of those drain and clear the shared
 * listener lists, which also serve as the in-flight marker, and the pending UserInfoListener queue
 * fed by addCallback. Login and binding calls replace the profile from their responses and write
 * it to the store on a background executor, while requestByKey and requestByKeyAlt refuse to post
 * until a profile exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Holds the current user's info, caches it in MMKV and notifies waiting listeners.
 * Every method measures its own run time and prints it once it passes a fixed threshold.
 */
public class UserSessionManager {

    /**
     * Store name and keys used by the cache readers and writers below; their values are set once
     * in the static block when the class loads.
     */
    private static final String STORE_NAME,
            KEY_CTIME,
            KEY_CURRENT_TIMESTAMP,
            KEY_USER_INFO,
            KEY_LAST_LOGIN_TIME;

    static {
        STORE_NAME = StringCrypto.decrypt("");
        KEY_CTIME = StringCrypto.decrypt("");
        KEY_CURRENT_TIMESTAMP = StringCrypto.decrypt("");
        KEY_USER_INFO = StringCrypto.decrypt("");
        KEY_LAST_LOGIN_TIME = StringCrypto.decrypt("");
    }

    /**
     * The live profile, null until a response or cached copy is applied. getUserInfo hands out
     * this object itself, so later edits such as bindAliAccount show through to callers holding
     * it.
     */
    private UserInfo userInfo;
    /**
     * applyUserInfo and restoreUserInfo set this from the profile, but the login paths only ever
     * set it to true; once it is true, bindAccount returns without a request.
     */
    private boolean  weixinBound;
    private boolean  aliBound;
    /**
     * True only after a refresh failed with no usable cache; addCallback then fails callers at
     * once until fetchUserInfo resets it before its next network request.
     */
    private boolean  loginFailed      = false;
    /**
     * Creation time and server timestamp, first read from the store in the constructor; zero means
     * nothing was stored, and both setters ignore zero so a missing value never overwrites a saved
     * one.
     */
    private long     ctime;
    private long     currentTimeStamp;
    /**
     * Set when fetchUserInfo served a cached profile; refreshIfNeeded consumes it once to fetch a
     * fresh copy in the background.
     */
    private boolean  needsRefresh     = false;

    private final ApiClient                                       apiClient;
    /**
     * Listeners for the fetch in progress; a non-empty list means a request is running, so
     * fetchUserInfo joins it instead of starting another. Copy-on-write lists let the notification
     * loops run while other calls add entries, though each loop sees only the snapshot taken when
     * it began.
     */
    private final List<NetCallbacks.SuccessListener<UserInfo>>    successListeners;
    private final List<NetCallbacks.ConfigListener> errorListeners;
    /**
     * Callers from addCallback waiting for the first outcome; they get onUserInfo from
     * applyUserInfo or onFail from onRequestFailed, and then the queue is emptied.
     */
    private List<UserInfoListener>                                pendingCallbacks;

    public UserSessionManager(final Context context) {
        this.apiClient = new ApiClient(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        // Restores the two timestamps from the store so getTimeStamp and getCtime can answer
        // before any network call; a missing key reads as zero.
        MMKV mmkv = MmkvProvider2.getMmkv(StringCrypto.decrypt(""));
        this.ctime = mmkv.decodeLong(StringCrypto.decrypt(""));
        this.currentTimeStamp = mmkv.decodeLong(StringCrypto.decrypt(""));
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Success path of the refresh started by fetchUserInfo: the response is parsed and applied
     * with persisting enabled, which also notifies and clears every waiting listener.
     */
    private void handleRefreshResponse(final JSONObject response) {
        long startTime = System.currentTimeMillis();
        applyUserInfo(JSON.parseObject(response.toString(), UserInfo.class), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success path of bindAccount. Unlike applyUserInfo it neither notifies listeners nor changes
     * the logged-in flag; it replaces the profile, stores it with the device id and records a
     * non-zero creation time.
     */
    private void handleLoginResponse(final JSONObject joyResponse) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + joyResponse);
        this.userInfo = JSON.parseObject(joyResponse.toString(), UserInfo.class);
        persistUserInfo(this.userInfo);
        saveCreateTime(this.userInfo.getCtime());
        // Only raises the flag, so a response without the binding never clears an earlier true
        // value.
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.weixinBound = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Success path of the background refresh from refreshIfNeeded. It swaps in the new profile and
     * binding flags and saves the timestamp, but skips listeners, the logged-in flag and the store
     * write, since callers were already served from the cache.
     */
    private void restoreUserInfo(final JSONObject response) {
        long startTime = System.currentTimeMillis();
        final UserInfo restored = JSON.parseObject(response.toString(), UserInfo.class);
        if (restored != null) {
            this.userInfo = restored;
            this.weixinBound = restored.isBindWeixinFlag();
            this.aliBound = this.userInfo.isBindAliFlag();
            TimeStampHelper.saveTimeStamp(this.userInfo.getCurrentTimeStamp());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the cached profile only when it belongs to this device; an empty entry, a profile
     * stamped with another device id, or any exception while reading or parsing yields null.
     */
    private UserInfo loadCachedUserInfo() {
        long startTime = System.currentTimeMillis();
        UserInfo info;
        try {
            final MMKV mmkv = MmkvProvider2.getMmkv(STORE_NAME);
            final String json = mmkv.decodeString(KEY_USER_INFO);
            if (TextUtils.isEmpty(json)) {
                info = null;
            } else {
                info = JSON.parseObject(json, UserInfo.class);
                // A profile with no stored device id is accepted; persistUserInfo stamps the id
                // before every write, so stored copies normally carry one.
                if (!TextUtils.isEmpty(info.getDeviceId())
                        && !info.getDeviceId().equals(SdkManager.getUniqueId(SdkManager.getApplication()))) {
                    // cached for another device
                    info = null;
                } else {
                    // The cached copy gets the current clock as its timestamp instead of the
                    // stored one.
                    info.setCurrentTimeStamp(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            info = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * Failure path of the refresh started by fetchUserInfo. A valid cached profile turns the
     * failure into a success through applyUserInfo without rewriting the store; only when there is
     * no cache are the error listeners, the pending queue and the logged-in flag told of the
     * failure.
     */
    private void onRequestFailed(final VolleyError error) {
        long startTime = System.currentTimeMillis();
        final UserInfo cached = loadCachedUserInfo();
        if (cached != null) {
            applyUserInfo(cached, true);  // skipPersist = true, the cached copy is already stored
        } else {
            this.loginFailed = true;
            ConfigManager2.getInstance().setLoggedIn(false);
            for (final NetCallbacks.ConfigListener listener : this.errorListeners) {
                if (listener == null) continue;
                listener.onError(error);
            }
            if (this.pendingCallbacks != null) {
                for (final UserInfoListener listener : this.pendingCallbacks) {
                    listener.onFail(error.getMessage());
                }
                this.pendingCallbacks.clear();
            }
        }
        // Cleared on both branches, so the next fetchUserInfo is no longer treated as joining a
        // running request.
        this.successListeners.clear();
        this.errorListeners.clear();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Zero counts as absent: the stored creation time is kept, so a response that lacks it leaves
     * getCtime unchanged.
     */
    private void saveCreateTime(long ctime) {
        long startTime = System.currentTimeMillis();
        if (ctime == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.ctime = ctime;
        MMKV mmkv = MmkvProvider2.getMmkv(STORE_NAME);
        mmkv.encode(KEY_CTIME, this.ctime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stamps the device id synchronously, so the check in loadCachedUserInfo accepts the copy,
     * then serializes and writes on BackgroundExecutor3. The JSON is built when the task runs, so
     * changes made to the same object before then are written too.
     */
    private void persistUserInfo(final UserInfo info) {
        long startTime = System.currentTimeMillis();
        info.setDeviceId(SdkManager.getUniqueId(SdkManager.getApplication()));
        BackgroundExecutor3.execute(new Runnable() {
            @Override
            public void run() {
                long callStart = System.currentTimeMillis();
                final MMKV mmkv = MmkvProvider2.getMmkv(StringCrypto.decrypt(""));
                mmkv.encode(StringCrypto.decrypt(""), JSON.toJSONString(info));
                // A write time is stored next to the JSON.
                mmkv.encode(StringCrypto.decrypt(""), System.currentTimeMillis());
                long callElapsed = System.currentTimeMillis() - callStart;
                if (callElapsed > 1736418431565L) {
                    System.out.println(callElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success path of loginWithAuth. It updates the profile the same way as handleLoginResponse,
     * then passes the parsed profile to the caller's listener only, leaving the shared listener
     * lists untouched.
     */
    private void notifyLoginSuccess(final NetCallbacks.SuccessListener<UserInfo> listener, final JSONObject response) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response);
        this.userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        persistUserInfo(this.userInfo);
        saveCreateTime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.weixinBound = true;
        }
        if (listener != null) {
            listener.onSuccess(this.userInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Common sink for a fetched or cached profile. With a profile it marks the session logged in,
     * copies both binding flags and retries pending device-id work. skipPersist true is used for
     * cached copies, which are already stored, and skips the timestamp, ad cache, creation time
     * and store write. A null profile still clears the listener lists and passes null to every
     * pending callback.
     */
    private void applyUserInfo(final UserInfo info, final boolean skipPersist) {
        long startTime = System.currentTimeMillis();
        this.userInfo = info;
        if (this.userInfo != null) {
            ConfigManager2.getInstance().setLoggedIn(true);
            this.weixinBound = this.userInfo.isBindWeixinFlag();
            this.aliBound = this.userInfo.isBindAliFlag();
            if (!skipPersist) {
                TimeStampHelper.saveTimeStamp(this.userInfo.getCurrentTimeStamp());
                AdLoadUtils.initAdCache();
                saveCreateTime(this.userInfo.getCtime());
                persistUserInfo(this.userInfo);
            }
            DeviceIdManager.getInstance().retryPending();
            for (final NetCallbacks.SuccessListener<UserInfo> listener : this.successListeners) {
                if (listener == null) continue;
                listener.onSuccess(this.userInfo);
            }
        }
        this.successListeners.clear();
        this.errorListeners.clear();
        if (this.pendingCallbacks != null) {
            for (final UserInfoListener callback : this.pendingCallbacks) {
                callback.onUserInfo(this.userInfo);
            }
            this.pendingCallbacks.clear();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts a single-parameter request holding path, but only once a profile exists; without one,
     * errorListener gets a VolleyError at once, so it must not be null. Behaves the same as
     * requestByKey.
     */
    public void requestByKeyAlt(String path, NetCallbacks.SuccessListener<JSONObject> successListener,
                                NetCallbacks.ConfigListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (this.userInfo == null) {
            errorListener.onError(new VolleyError(StringCrypto.decrypt("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCrypto.decrypt(""), path);
        this.apiClient.post(params, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Answers at once when the outcome is known: the held profile, or a failure if the last
     * refresh failed without cache. Otherwise the callback waits in pendingCallbacks. addCallback
     * starts no request itself, so the callback is answered only when a fetch finishes.
     */
    public void addCallback(final UserInfoListener callback) {
        long startTime = System.currentTimeMillis();
        if (this.userInfo != null) {
            callback.onUserInfo(this.userInfo);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (this.loginFailed) {
            callback.onFail(StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (this.pendingCallbacks != null) {
            this.pendingCallbacks.add(callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Entry point for obtaining the profile; either listener may be null, and the branches below
     * pick between the held profile, a running request, the cache and the network.
     */
    public void fetchUserInfo(final NetCallbacks.SuccessListener<UserInfo> success, final NetCallbacks.ConfigListener error) {
        long startTime = System.currentTimeMillis();
        if (this.userInfo != null) {
            if (success != null) success.onSuccess(this.userInfo);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // If both listeners of the running call were null, the lists stay empty, so a later call
        // starts a fresh request instead of joining.
        if (!this.successListeners.isEmpty() || !this.errorListeners.isEmpty()) {
            // a request is already running; just wait for it
            if (success != null) this.successListeners.add(success);
            if (error != null) this.errorListeners.add(error);
            AdLogger.logInfo(null, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Registered before any branch below, so the cache path and the network path both reach
        // them through applyUserInfo or onRequestFailed.
        if (success != null) this.successListeners.add(success);
        if (error != null) this.errorListeners.add(error);

        // The cache shortcut is skipped whenever SdkManager reports logging enabled, so each such
        // call goes to the network.
        if (!SdkManager.isLogEnabled()) {
            final UserInfo cached = loadCachedUserInfo();
            final long lastLoginTime = MmkvProvider2.getMmkv(STORE_NAME).decodeLong(KEY_LAST_LOGIN_TIME);
            // Thirty minutes is 1,800,000 ms. A stored time 20 minutes old gives 1,200,000 and
            // uses the cache; 31 minutes gives 1,860,000 and falls through. A missing time reads
            // as zero, so the difference is the whole clock value and the cache is not used.
            if (cached != null && (System.currentTimeMillis() - lastLoginTime < 30 * 60 * 1000)) {
                // Cache still fresh — apply it now and refresh later
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
                this.needsRefresh = true;
                applyUserInfo(cached, true);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418431565L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        // Cleared before the request so that addCallback queues callers again instead of failing
        // them because of an earlier attempt.
        this.loginFailed = false;
        this.apiClient.requestRefresh(this::handleRefreshResponse, this::onRequestFailed);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Updates the held profile and flag only in memory; nothing is written to the store, and the
     * call does nothing with an empty id or no profile.
     */
    public void bindAliAccount(String aliUserId) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(aliUserId) && this.userInfo != null) {
            this.userInfo.setAliUserId(aliUserId);
            this.userInfo.setBindAliFlag(true);
            this.aliBound = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Prefers the server timestamp and falls back to the creation time: with currentTimeStamp 0
     * and ctime 5000 it returns 5000, and with both zero it returns 0.
     */
    public long getTimeStamp() {
        long startTime = System.currentTimeMillis();
        long timeStamp = this.currentTimeStamp > 0 ? this.currentTimeStamp : this.ctime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return timeStamp;
    }

    /**
     * One-shot: the flag is cleared before the request, so a failed refresh is not retried by
     * later calls, and the error handler only times itself.
     */
    public void refreshIfNeeded() {
        long startTime = System.currentTimeMillis();
        if (!this.needsRefresh) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.needsRefresh = false;
        this.apiClient.requestRefresh(this::restoreUserInfo, new NetCallbacks.ConfigListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long callStart = System.currentTimeMillis();
                long callElapsed = System.currentTimeMillis() - callStart;
                if (callElapsed > 1736418431565L) {
                    System.out.println(callElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Zero until a non-zero creation time has been loaded or saved.
     */
    public long getCtime() {
        long startTime = System.currentTimeMillis();
        long value = this.ctime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Follows the profile's flag after applyUserInfo, restoreUserInfo or bindAliAccount; false
     * before any profile is applied.
     */
    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();
        boolean value = this.aliBound;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return value;
    }


    /**
     * Same guard and request shape as requestByKeyAlt, sending keyAlt as the single parameter.
     */
    public void requestByKey(String keyAlt, final NetCallbacks.SuccessListener<JSONObject> success,
                             final NetCallbacks.ConfigListener error) {
        long startTime = System.currentTimeMillis();
        if (this.userInfo == null) {
            error.onError(new VolleyError(StringCrypto.decrypt("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(StringCrypto.decrypt(""), keyAlt);
        this.apiClient.post(params, success, error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Sends the config's name and path with its info's author and title. A missing info sends
     * empty strings for both, and a null config fails straight to errListener without a request.
     */
    public void loginWithAuth(ResourceConfig config, final NetCallbacks.SuccessListener<UserInfo> listener,
                              final NetCallbacks.ConfigListener errListener) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            if (errListener != null) {
                errListener.onError(new VolleyError(StringCrypto.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        final ResourceConfig.Metadata2 info = config.getInfo();
        String title = info != null ? info.getTitle() : "";
        // The author goes in the first argument slot of the login call and the title in the
        // second.
        String packageName = info != null ? info.getAuthor() : "";
        this.apiClient.login(packageName, title, config.getName(), config.getPath(),
                response -> this.notifyLoginSuccess(listener, response),
                error -> {
                    long callStart = System.currentTimeMillis();
                    AdLogger.logError(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + error.getMessage());
                    if (errListener != null) errListener.onError(error);
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1736418431565L) {
                        System.out.println(callElapsed + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Zero is ignored so it never replaces a stored timestamp; any other value is kept in memory
     * and written to the store, and getTimeStamp then prefers it over ctime.
     */
    public void setCurrentTimeStamp(long currentTimeStamp) {
        long startTime = System.currentTimeMillis();
        if (currentTimeStamp == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.currentTimeStamp = currentTimeStamp;
        MMKV mmkv = MmkvProvider2.getMmkv(STORE_NAME);
        mmkv.encode(KEY_CURRENT_TIMESTAMP, this.currentTimeStamp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the held object itself, null until a profile has been applied.
     */
    public UserInfo getUserInfo() {
        long startTime = System.currentTimeMillis();
        UserInfo info = this.userInfo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * Fetches a profile for the caller only: the result is parsed and handed to success without
     * replacing the held profile, flags or store. A response is parsed only when success is
     * non-null, and errors are logged only when error is non-null.
     */
    public void refreshUserInfo(final NetCallbacks.SuccessListener<UserInfo> success,
                                final NetCallbacks.ConfigListener error) {
        long startTime = System.currentTimeMillis();
        this.apiClient.get(response -> {
            long callStart = System.currentTimeMillis();
            if (success != null) {
                final UserInfo info = JSON.parseObject(response.toString(),
                        UserInfo.class);
                success.onSuccess(info);
            }
            long callElapsed = System.currentTimeMillis() - callStart;
            if (callElapsed > 1736418431565L) {
                System.out.println(callElapsed + "");
            }
        }, err -> {
            long callStart = System.currentTimeMillis();
            if (error != null) {
                AdLogger.logWarn(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + err.getMessage());
                error.onError(err);
            }
            long callElapsed = System.currentTimeMillis() - callStart;
            if (callElapsed > 1736418431565L) {
                System.out.println(callElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Skipped once weixinBound is true. Otherwise the four values go to the login call, its
     * response replaces the profile through handleLoginResponse, and failures are only logged,
     * with no callback to the caller.
     */
    public void bindAccount(final String weixinId, final String nickname, final String avatar, final String gender) {
        long startTime = System.currentTimeMillis();
        if (this.weixinBound) {
            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.apiClient.login(weixinId, nickname, avatar, gender, this::handleLoginResponse,
                error -> {
                    long callStart = System.currentTimeMillis();
                    AdLogger.logError(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + error.getMessage());
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1736418431565L) {
                        System.out.println(callElapsed + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True once any applied or login response reported the binding; the field note above describes
     * when it can turn false again.
     */
    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();
        boolean value = this.weixinBound;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431565L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

}
