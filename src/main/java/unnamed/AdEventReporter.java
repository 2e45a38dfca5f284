/*
 * Static helpers that write diagnostic lines to AdLogger about ad positions, error codes, login,
 * permissions and device settings. Every public method first checks SdkManager.isLogEnabled() and
 * returns at once when it is false, so no lookups, state changes or scheduling happen with logging
 * off. Each message is built by joining StringCrypto.decrypt fragments with the caller's values,
 * at info or error level. The only state shared between calls is reportedKeys, which logItemOnce
 * uses to log each position id just once. reportDeviceStatus also queues two delayed checks on
 * BackgroundExecutor3.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdEventReporter {

    /**
     * Position ids already logged by logItemOnce. It is created on first use, and this class only
     * adds to it, so within the process an id is logged at most once. It is a plain unsynchronized
     * HashSet, so calls from several threads are not coordinated here. A null id can be stored
     * like any other.
     */
    public static HashSet<String> reportedKeys;

    /**
     * 打印广告版本id
     */
    public static void logItemOnce(AdRequest item) {
        // Logs a position id with its version name. Repeat calls with the same id print nothing
        // after the first one.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // The set is created here, after the logging check, so it stays null while logging is off.
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }

        // A null item logs nothing and records nothing.
        if (item != null) {
            // 同一个广告，只打印一次。
            if (reportedKeys.contains(item.getPositionId())) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1736418431489L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }
            // The id is recorded before resolveInfo runs, so if that lookup throws, the id still
            // counts as logged and will not be tried again.
            reportedKeys.add(item.getPositionId());
            AdRecordManager.VersionInfo bean = AdRecordManager.resolveInfo(item.getPositionId());
            // The version name from AdRecordManager is preferred; item.getFallbackId() is used
            // only when resolveInfo returns null.
            String ver = bean != null ? bean.getName() : item.getFallbackId();
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getPositionId() + StringCrypto.decrypt("") + ver);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logEventWithInfo(String event, AdError2 errorInfo) {
        // Writes one info line with the event. The error code and message are appended only when
        // errorInfo is non-null; otherwise an empty string is appended.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + event + StringCrypto.decrypt("") + (errorInfo != null ? StringCrypto.decrypt("") + errorInfo.getCode() + StringCrypto.decrypt("") + errorInfo.getMessage() : ""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * @param code    错误码
     * @param msg     日志msg
     * @param isWarn  为true时输出error日志
     * @param isDebug isWarn为false时，为true则输出info日志，否则输出error日志
     */
    public static void logErrorCode(int code, String msg, boolean isWarn, boolean isDebug) {
        // Chooses the level from the two flags. isWarn true always gives error, whatever isDebug
        // is; only isWarn false with isDebug true gives info. For example (false, true) logs info,
        // while (true, true) and (false, false) both log error.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Codes 5, 6, 7, 10, 10029 and 10030 each get their own suffix after the code; any other
        // code keeps the empty suffix.
        String more = "";
        if (5 == code) {
            more = StringCrypto.decrypt("");
        } else if (6 == code) {
            more = StringCrypto.decrypt("");
        } else if (7 == code) {
            more = StringCrypto.decrypt("");
        } else if (10 == code) {
            more = StringCrypto.decrypt("");
        } else if (10029 == code) {
            more = StringCrypto.decrypt("");
        } else if (10030 == code) {
            more = StringCrypto.decrypt("");
        }
        if (isWarn) {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("") + code + more + StringCrypto.decrypt("") + msg + StringCrypto.decrypt(""));
        } else if (isDebug) {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + code + more + StringCrypto.decrypt("") + msg + StringCrypto.decrypt(""));
        } else {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("") + code + more + StringCrypto.decrypt("") + msg + StringCrypto.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 广告id输出
     */
    public static void logPositionEvent(String key, String event) {
        // Builds a single info line from the key and the event. The strategy id is added only when
        // PositionCacheStore has a cached config for the key. event must be non-null, because
        // event.contains is called on it and a null event throws NullPointerException.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        String log = StringCrypto.decrypt("") + key + StringCrypto.decrypt("");
        PositionConfigBean bean = PositionCacheStore.getPositionConfig(key);
        if (bean != null) {
            log = log + StringCrypto.decrypt("") + bean.getStgId();
        }
        log = log + StringCrypto.decrypt("") + event;
        // The else-if chain is checked in order and stops at the first match, so an event that
        // matches several fragments gets only the first branch's suffix; an event that matches
        // none gets no suffix.
        if (event.contains(StringCrypto.decrypt(""))) {
            log = log + StringCrypto.decrypt("");
        } else if (event.contains(StringCrypto.decrypt(""))
                || event.contains(StringCrypto.decrypt(""))
                || event.contains(StringCrypto.decrypt(""))) {
            log = log + StringCrypto.decrypt("");
        } else if (event.contains(StringCrypto.decrypt(""))
                || event.contains(StringCrypto.decrypt(""))) {
            log = log + StringCrypto.decrypt("");
        } else if (event.contains(StringCrypto.decrypt(""))) {
            log = log + StringCrypto.decrypt("");
        }
        AdLogger.i(StringCrypto.decrypt(""), log);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logInit() {
        // Writes one fixed info line and uses no arguments.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logMessage(String message) {
        // Wraps message between two fragments and logs it at info level; the text is concatenated
        // even when message is null.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logDebugMessage(String message) {
        // Same shape as logMessage: info level, with message between two fragments.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logWithFlag(String msg, boolean isDebug) {
        // isDebug true logs at info level, false logs at error level, with the same fragments
        // around msg.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        if (isDebug) {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + msg + StringCrypto.decrypt(""));
        } else {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("") + msg + StringCrypto.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logErrorInfo(ErrorInfo2 errorInfo, String event) {
        // The event line and the error line are independent, so a call writes zero, one or two
        // lines. TextUtils.isEmpty treats both null and "" as empty, so neither produces an event
        // line.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        if (!TextUtils.isEmpty(event)) {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + event);
        }
        if (errorInfo != null) {
            // Reads code, message, source and detail directly from the public fields, all on one
            // line.
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + errorInfo.code + StringCrypto.decrypt("") + errorInfo.message
                    + StringCrypto.decrypt("") + errorInfo.source + StringCrypto.decrypt("")
                    + errorInfo.detail);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logLoginState(boolean isSuccess) {
        // On success, the value from SdkManager.getStringStore() is logged at info level; on
        // failure, a fixed line is logged at error level.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        if (isSuccess) {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + SdkManager.getStringStore().getValue());
        } else {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logPermissionState(boolean isSuccess) {
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Info is logged when the call succeeded or the remote config is enabled; error is logged
        // only when isSuccess is false and RemoteConfig reports disabled.
        if (isSuccess || RemoteConfig.getConfig().isEnabled()) {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void reportDeviceStatus(AdConfig3 config) {
        // Logs SDK settings, device identifiers and tags, then schedules two delayed health
        // checks.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // A null config returns before any logging, so neither delayed check is scheduled.
        if (config == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // The message reflects both getAdSdkSettings() and isDisabledFlag(). It is info only when
        // the settings value is 1 and the flag is false. For example, settings 2 with the flag
        // false goes to the error branch with an extra suffix.
        String msg = StringCrypto.decrypt("") + StringCrypto.decrypt(config.getAdSdkSettings() == 1 ? "" : "") + StringCrypto.decrypt(config.isDisabledFlag() ? "" : "");
        if (config.getAdSdkSettings() == 1 && !config.isDisabledFlag()) {
            AdLogger.i(StringCrypto.decrypt(""), msg);
        } else {
            AdLogger.e(StringCrypto.decrypt(""), msg + StringCrypto.decrypt(""));
        }
        // The request URL and device id go on one line. The trailing fragment depends on whether
        // the id equals a fixed decrypted value.
        String imei = SdkManager.getDeviceId();
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + config
                .getRequestUrl() + StringCrypto.decrypt("") + imei + (StringCrypto.decrypt("").equals(imei)
                ? "" : StringCrypto.decrypt("")));
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + StringCrypto
                .decrypt(config.isSplashEnabled() ? "" : ""));
        // uid.equals is called on uid, so SdkManager.getUniqueId must return non-null. When the
        // two ids differ, both are logged at error level; when they match, only uid is logged at
        // info level.
        String uid = SdkManager.getUniqueId(SdkManager.getApplication());
        String oaid = DeviceInfo2.getSettingsDeviceId(SdkManager.getApplication());
        if (!uid.equals(oaid)) {
            AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + uid + StringCrypto.decrypt("") + oaid + StringCrypto.decrypt(""));
        } else {
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + uid);
        }
        // Each tag is followed by a separator fragment, so the joined string ends with one. A null
        // or empty tag array writes no tag line.
        if (SdkManager.getConfig().getTags() != null && SdkManager.getConfig().getTags().length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String tag : SdkManager.getConfig().getTags()) {
                sb.append(tag).append(StringCrypto.decrypt(""));
            }
            AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sb.toString());
        }
        // After 5000 ms, an error is logged if EventTracker has not recorded event 0. Neither
        // delayed task checks isLogEnabled again, and each call to this method queues both tasks
        // again.
        BackgroundExecutor3.postDelayed(() -> {
            long startTime1 = System.currentTimeMillis();
            if (!EventTracker.isTrackedEvent(0)) {
                AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1736418431489L) {
                System.out.println(endTime1 - startTime1 + "");
            }
        }, 5000L);
        // After 60 seconds, an error is logged if AdPreloadManager is not requesting at that
        // moment.
        BackgroundExecutor3.postDelayed(() -> {
            long startTime12 = System.currentTimeMillis();
            if (!AdPreloadManager.getInstance().isRequesting()) {
                AdLogger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            long endTime12 = System.currentTimeMillis();
            if (endTime12 - startTime12 > 1736418431489L) {
                System.out.println(endTime12 - startTime12 + "");
            }
        }, 60 * 1000L);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logCodeWithMessage(int code, String msg) {
        // Logs code and msg with a channel suffix chosen by code. For 183002 the suffix depends on
        // whether SdkManager.getConfig().getMode() is 1, 183004 has a fixed suffix, and any other
        // code has none because the switch has no default.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        String channelName = "";
        switch (code) {
            case 183002:
                channelName = StringCrypto.decrypt("") + StringCrypto.decrypt(SdkManager.getConfig().getMode()
                        == 1 ? "" : "") + StringCrypto.decrypt("");
                break;
            case 183004:
                channelName = StringCrypto.decrypt("");
                break;
        }
        AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg + channelName);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void logAdLoader(String msg, AdLoader adLoader) {
        // The loader's source name is appended only when adLoader and its getAdInfo() are both
        // non-null; otherwise only msg is logged.
        long startTime = System.currentTimeMillis();
        if (!SdkManager.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431489L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        String log = StringCrypto.decrypt("") + msg + StringCrypto.decrypt("");
        if (adLoader != null && adLoader.getAdInfo() != null) {
            log = log + StringCrypto.decrypt("") + adLoader.getAdInfo().getSourceName();
        }
        AdLogger.i(StringCrypto.decrypt(""), log);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431489L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
