/*
 * Keeps a cooldown timer and a stored value for reward requests, both kept in an unencrypted
 * key-value store that every method reaches through the singleton from getInstance. requestData
 * sends a request and, on success, writes the current elapsedRealtime under timestampKey.
 * getCooldownSeconds later turns that timestamp into the seconds left in a 60-second window.
 * requestAndReport sends a request with a value. On success it notifies the in-app purchase
 * service, saves the value under storageKey, calls back and reports a success event; on failure it
 * calls back with the error and reports a failure event.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.base.services.function.FunctionInnerBuy.ErrorCallback;
import com.yao.guang.base.services.function.FunctionInnerBuy.ErrorInfo;
import com.yao.guang.base.services.function.FunctionInnerBuy.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCooldownManager {
    /**
     * Key for the value that requestAndReport saves after a successful request; read back by
     * getStoredValue.
     */
    private static final String storageKey = StringCrypto.decrypt("");
    /**
     * Key for the elapsedRealtime millis written after each successful requestData;
     * getRemainingCooldown measures the cooldown from it.
     */
    private static final String timestampKey = StringCrypto.decrypt("");

    /**
     * Sends a failed result to the callback with an empty JSON body. The code and message keep
     * their default strings unless the error is a YGServerError, which supplies its own error code
     * (turned into text) and message.
     */
    private void handleError(VolleyError error, CallbackContract.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        String errorCode = StringCrypto.decrypt("");
        String message = StringCrypto.decrypt("");
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            errorCode = serverError.getErrorCode() + "";
            message = serverError.getMessage();
        }
        // A null callback is allowed; the error is then only dropped.
        if (callback != null)
            callback.onResult(false, errorCode, message, new JSONObject());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Failure path for requestAndReport: unlike handleErrorOnly it also reports a failure
     * statistics event.
     */
    private void handleFailure(CallbackContract.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        handleError(error, callback);
        sendStatistics(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Builds a two-entry JSON payload whose second value depends on isSuccess and reports it
     * through the statistics service. It also logs the payload when SDK logging is on. A
     * JSONException from building the payload is printed and the report is skipped.
     */
    private void sendStatistics(boolean isSuccess) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(isSuccess ? "" : ""));
            AppConfig3 statisticsService = ServiceLocator.getService(AppConfig3.class);
            // If no statistics service is registered, nothing is reported, but the payload is
            // still logged.
            if (statisticsService != null)
                statisticsService.reportEvent(StringCrypto.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (SdkManager.isLogEnabled())
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + params.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Failure path for requestData: it only notifies the callback, with no statistics event and no
     * timestamp write.
     */
    private void handleErrorOnly(CallbackContract.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        handleError(error, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Returns the single instance from InstanceHolder, created when that holder class is first
     * loaded.
     */
    public static RewardCooldownManager getInstance() {
        long startTime = System.currentTimeMillis();
        RewardCooldownManager rewardCooldownManager = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
        return rewardCooldownManager;
    }

    // Seconds left until the cooldown since the last recorded request runs out, never below zero.
    private long getRemainingCooldown(long cooldownSeconds) {
        long startTime = System.currentTimeMillis();
        long expireTime = 0;
        // A non-positive window falls back to 60 seconds.
        if (cooldownSeconds <= 0) cooldownSeconds = 60L;
        long lastRewardTime = YGMmkv.getUnencryptedKv(StringCrypto.decrypt("")).decodeLong(timestampKey, 0);
        // A stored 0 is the default for a missing key, so no recorded request means no cooldown.
        if (lastRewardTime == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431561L) System.out.println(elapsed + "");
            return 0L;
        }
        // Uses the same clock that requestData writes with. elapsedRealtime restarts at boot, so
        // after a reboot the stored time can be ahead of now. The check below then returns 0
        // instead of a wrong remainder.
        long nowTime = SystemClock.elapsedRealtime();
        long diffMillis = nowTime - lastRewardTime;
        if (diffMillis <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431561L) System.out.println(elapsed + "");
            return 0L;
        }
        double cooldownMillis = cooldownSeconds * 1000.0;
        double remainingMillis = cooldownMillis - diffMillis;
        // Rounds up to whole seconds. With a 60 s window, stored 100000 and now 130500: diff
        // 30500, remaining 29500 ms, 29.5 rounds up to 30.
        long result = (long) Math.ceil(remainingMillis / 1000.0);
        // A window that has passed gives a negative value, clamped to 0. For example, now 170000
        // gives ceil(-10) = -10, which becomes 0.
        long finalResult = result < 0 ? expireTime : result;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
        return finalResult;
    }

    /**
     * Success path for requestAndReport. It passes the value to the in-app purchase service if one
     * exists. Its success and error handlers take no further action, so the notification's outcome
     * does not change what follows.
     */
    private void handleBuySuccess(String cooldownSeconds, CallbackContract.ResultCallback callback, JSONObject result) {
        long startTime = System.currentTimeMillis();
        FunctionInnerBuy innerBuyService = SdkManager.getInnerBuy();
        if (innerBuyService != null) {
            innerBuyService.notifyInnerBuy(cooldownSeconds, new SuccessCallback() {
                @Override
                public void onSuccess(Object data) {
                    long startTime = System.currentTimeMillis();
                    handleSuccess((String) data);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418431561L) System.out.println(elapsed + "");
                }

                public void handleSuccess(String additionalData) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418431561L) System.out.println(elapsed + "");
                }
            }, new ErrorCallback() {
                @Override
                public void onError(ErrorInfo error) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418431561L) System.out.println(elapsed + "");
                }
            });
        }
        // The value is saved whether or not the purchase service was present.
        YGMmkv.getUnencryptedKv(StringCrypto.decrypt("")).encode(storageKey, cooldownSeconds);
        if (callback != null)
            callback.onResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), result);
        sendStatistics(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Sends jsonData through a new RequestManager. The response is forwarded to the callback with
     * a success flag.
     */
    public void requestData(String jsonData, CallbackContract.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        RequestManager client = new RequestManager(SdkManager.getApplication());
        client.request(jsonData, resp -> {
            long callbackStart = System.currentTimeMillis();
            // The cooldown starts only from a successful response; a failed one leaves the
            // previous timestamp in place.
            YGMmkv.getUnencryptedKv(StringCrypto.decrypt("")).encode(timestampKey, SystemClock.elapsedRealtime());
            if (callback != null)
                callback.onResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), resp);
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1736418431561L) System.out.println(callbackElapsed + "");
        }, error -> handleErrorOnly(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * Always measures against a 60-second window.
     */
    public long getCooldownSeconds() {
        long startTime = System.currentTimeMillis();
        long default_trigger_time = getRemainingCooldown(60L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
        return default_trigger_time;
    }

    public String getStoredValue() {
        long startTime = System.currentTimeMillis();
        // Returns an empty string when nothing has been saved yet.
        String value = YGMmkv.getUnencryptedKv(StringCrypto.decrypt("")).decodeString(storageKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
        return value;
    }

    public boolean hasStoredValue() {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats both null and "" as absent.
        boolean exists = !TextUtils.isEmpty(getStoredValue());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
        return exists;
    }

    /**
     * Unlike requestData, this path never touches the cooldown timestamp; it saves cooldownSeconds
     * under storageKey instead.
     */
    public void requestAndReport(String cooldownSeconds, String jsonData, CallbackContract.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        RequestManager manager = new RequestManager(SdkManager.getApplication());
        manager.requestWithReport(cooldownSeconds, jsonData,
                result -> handleBuySuccess(cooldownSeconds, callback, result),
                error -> handleFailure(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431561L) System.out.println(elapsed + "");
    }

    /**
     * The JVM runs this static initializer once, when the class is first used, so every caller
     * gets the same instance without extra locking.
     */
    public static final class InstanceHolder {
        private static final RewardCooldownManager INSTANCE;

        static {
            INSTANCE = new RewardCooldownManager();
        }

        private InstanceHolder() {
        }

        public static RewardCooldownManager getInstance() {
            long startTime = System.currentTimeMillis();
            RewardCooldownManager instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431561L) System.out.println(elapsed + "");
            return instance;
        }
    }

    /**
     * Private so that instances come only from InstanceHolder.
     */
    private RewardCooldownManager() {
    }
}
