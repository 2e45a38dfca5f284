/*
 * Assembles a JSON object describing the device, app configuration and user, and supplies
 * config-dependent strings and small JSON wrapping helpers for request payloads. buildDeviceInfo
 * reads the AppConfig3 and UserService instances from ServiceLocator and Build fields, and sends
 * identifiers through encodeValue or cachedTransform. Those two keep converted results in two
 * static ConcurrentHashMaps shared by every caller in the process. attachDeviceInfo stores that
 * device object in a caller's JSONObject and then wraps it with wrapInObject, while
 * getNestedObject reads a nested object back out by key. Every method measures its own run time
 * with System.currentTimeMillis and prints it only when it exceeds a fixed limit.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据转换器
 * <p>
 * 提供JSON对象的构建、编码转换以及字段映射功能。
 * 负责将设备信息、应用配置等数据转换为结构化的JSON格式，
 * 并对部分字段进行转换或URL编码。
 */
public class JsonTransformer {

    /**
     * @deprecated 已废弃
     */
    @Deprecated
    public static final int LEGACY_MODE = 0;

    /**
     * Evaluates to 0, the value of LEGACY_MODE; both are compile-time constants, so code that uses
     * either one gets the value inlined when it is compiled.
     */
    public static final int MODE_NONE = LEGACY_MODE;

    /**
     * StringCodec 转换结果缓存
     */
    private static final Map<String, String> plainCache = new ConcurrentHashMap<>();
    /**
     * Convert 转换结果缓存
     */
    private static final Map<String, String> encodedCache = new ConcurrentHashMap<>();

    /**
     * 获取设备ID。
     * <p>
     * 该方法首先从应用配置中获取设备ID，如果配置中的设备ID为空，
     * 则通过设备信息工具类获取设备ID。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param context 上下文对象
     * @return 设备ID字符串
     */
    public static String getDeviceId(Context context) {
        // The timing wraps the whole lookup, including any fallback, and only affects what is
        // printed, never the returned id.
        long start = System.currentTimeMillis();
        // The configured id takes precedence; this reads ServiceLocator directly instead of going
        // through loadConfigService, so that helper's separate timing is not involved.
        String deviceId = ServiceLocator.get(AppConfig3.class).getDeviceId();
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the DeviceInfo2
        // fallback, whose result is returned without any further check.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getSettingsDeviceId(context);
        }
        long end = System.currentTimeMillis();
        long c = end - start;
        // Prints only when the elapsed milliseconds exceed 1736418430220; the same comparison and
        // constant recur on every exit path of every method in this class.
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return deviceId;
    }

    /**
     * 获取配置值。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 配置值
     */
    public static String getConfigValue() {
        long start = System.currentTimeMillis();
        // getConfigType is read again for each comparison below, so a single call can read it up
        // to three times before reaching the last branch.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            // For type 0 the result comes entirely from StringCrypto.decrypt, so nothing else
            // stored in AppConfig3 affects the returned string.
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            // Types 2 and 3 each get their own branch, and each branch computes and prints its own
            // timing before returning.
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            // Catches every type not tested above; for example a type of 1 fails the 0, 2 and 3
            // checks in turn and ends up here, as do negative values.
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }

    }

    /**
     * 获取字符串的缓存转换值。
     * <p>
     * 该方法首先检查缓存中是否存在该字符串的转换值，如果存在则直接返回缓存值。
     * 如果缓存中不存在，则根据模式进行对应转换操作，并将非空结果存入缓存。
     *
     * @param value 待转换的字符串
     * @param mode  为 true 时使用 Convert 转换，否则使用 StringCodec 转换
     * @return 转换后的字符串
     */
    private static String cachedTransform(String value, boolean mode) throws Exception {
        // Callers must deal with the declared Exception, because Convert.convert and
        // StringCodec.encode run with no catch here.
        long start = System.currentTimeMillis();
        // Null or empty input returns "" before either map is touched. This also keeps null away
        // from ConcurrentHashMap.containsKey, which would throw NullPointerException for a null
        // key.
        if (TextUtils.isEmpty(value)) {
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return "";
        }
        // true selects Convert.convert with encodedCache and false selects StringCodec.encode with
        // plainCache. The same input can therefore have a different cached result in each map.
        if (mode) {
            // containsKey and get are separate operations, but this class only ever adds entries
            // and never removes them, so a key found here is still present for the get.
            if (encodedCache.containsKey(value)) {
                String 广告IDCache = encodedCache.get(value);
                long end = System.currentTimeMillis();
                long c = end - start;
                if (c > 1736418430220L) {
                    System.out.println(c + "");
                }
                return 广告IDCache;
            } else {
                // On a miss the converter always runs. Two threads that miss on the same key at
                // once may both convert it, and the later put replaces the earlier one.
                String converted = Convert.convert(value);
                // A null or empty result is returned but not cached, so such an input is converted
                // again on every call; ConcurrentHashMap would also reject a null value.
                if (!TextUtils.isEmpty(converted)) {
                    encodedCache.put(value, converted);
                }
                long end = System.currentTimeMillis();
                long c = end - start;
                if (c > 1736418430220L) {
                    System.out.println(c + "");
                }
                return converted;
            }
        } else {
            if (plainCache.containsKey(value)) {
                String 广告IDCache = plainCache.get(value);
                long end = System.currentTimeMillis();
                long c = end - start;
                if (c > 1736418430220L) {
                    System.out.println(c + "");
                }
                return 广告IDCache;
            } else {
                // Same flow as the Convert branch. For example, the first call with "abc" and
                // false runs StringCodec.encode and stores a non-empty result under "abc", and the
                // next such call returns it from plainCache without encoding.
                String converted =  StringCodec.encode(value);
                if (!TextUtils.isEmpty(converted)) {
                    plainCache.put(value, converted);
                }
                long end = System.currentTimeMillis();
                long c = end - start;
                if (c > 1736418430220L) {
                    System.out.println(c + "");
                }
                return converted;
            }
        }
    }

    /**
     * 获取平台名称。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 平台名称
     */
    public static String getPlatformName() {
        // Same structure as getConfigValue: one config lookup, then a decrypted literal chosen by
        // config type, with the timing printed on whichever path returns.
        long start = System.currentTimeMillis();
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }

    }

    /**
     * 获取用户令牌。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 用户令牌
     */
    public static String getUserToken() {
        long start = System.currentTimeMillis();
        // If ServiceLocator.get supplies null, the first getConfigType call below throws
        // NullPointerException to the caller, because neither this method nor loadConfigService
        // checks for null.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }

    }

    /**
     * 获取广告ID。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 广告ID
     */
    public static String getAdId() {
        long start = System.currentTimeMillis();
        // Each branch decrypts its string afresh on every call; unlike cachedTransform, nothing
        // here is cached between calls.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }
    }

    /**
     * 获取设备令牌。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 设备令牌
     */
    public static String getDeviceToken() {
        long start = System.currentTimeMillis();
        // Exactly four return paths, for types 0, 2 and 3 and for everything else, each ending
        // with the same elapsed-time check.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }
    }

    /**
     * 获取渠道。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 渠道
     */
    public static String getChannel() {
        long start = System.currentTimeMillis();
        // This returns a decrypted literal picked by config type, whereas buildDeviceInfo writes
        // the value of appConfig.getChannel() into its object.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }
    }

    /**
     * 获取应用密钥。
     * <p>
     * 该方法首先加载应用配置服务，然后根据配置类型返回相应的字符串。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 应用密钥
     */
    public static String getAppKey() {
        long start = System.currentTimeMillis();
        // buildSignature does not call this method; any key it uses must be passed in by its
        // caller as the first argument.
        AppConfig3 appConfig = loadConfigService();
        //按配置类型分支
        if (appConfig.getConfigType() == 0) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 2) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else if (appConfig.getConfigType() == 3) {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        } else {
            String value = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long c = end - start;
            if (c > 1736418430220L) {
                System.out.println(c + "");
            }
            return value;
        }
    }

    /**
     * 包装在一个新的JSONObject中。
     * <p>
     * 该方法创建一个新的JSONObject，并将传入的JSONObject存入其中；写入失败时返回原对象。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param jsonObject 要包装的JSONObject
     * @return 包装后的JSONObject
     */
    public static JSONObject wrapInObject(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put throws JSONException for a null key, and the empty catch swallows any
            // exception. If jsonObject is null, put stores nothing, so the empty wrapper is
            // returned.
            obj.put(StringCrypto.decrypt(""), jsonObject);
            // The reassignment happens only after put succeeds, so the method returns the new
            // wrapper on success and the caller's own object on failure.
            jsonObject = obj;
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return jsonObject;
    }

    /**
     * 包装在一个新的JSONObject中。
     * <p>
     * 该方法创建一个新的JSONObject，并将传入的JSONArray存入其中。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param jsonArray 要包装的JSONArray
     * @return 包装后的JSONObject
     */
    public static JSONObject wrapArrayInObject(JSONArray jsonArray) {
        long start = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            // Unlike wrapInObject, a failed put still returns the new object, which is then empty;
            // a null jsonArray also leaves it without an entry.
            obj.put(StringCrypto.decrypt(""), jsonArray);
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return obj;
    }

    /**
     * 获取封装后的JSONObject。
     * <p>
     * 该方法从传入的JSONObject中获取指定键的JSONObject，如果获取失败则返回null。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param jsonObject 源JSONObject
     * @return 获取的JSONObject，如果获取失败则返回null
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        // A null argument short-circuits to null before decrypt runs. optJSONObject also gives
        // null when the key is missing or holds something other than a JSONObject, so callers must
        // handle null in all these cases.
        JSONObject result = jsonObject == null ? null : jsonObject.optJSONObject(StringCrypto.decrypt(""));
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * 构建签名。
     * <p>
     * 该方法拼接传入的三段字符串，根据拼接结果中是否含有指定内容追加不同的分隔符，
     * 再追加固定内容与当前时间戳。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param appKey    第一段
     * @param method    第二段
     * @param parameter 第三段
     * @return 拼接结果
     */
    public static String buildSignature(String appKey, String method, String parameter) {
        long start = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        // StringBuilder.append writes the text "null" for a null String, so null segments show up
        // literally in the result instead of failing.
        stringBuilder.append(appKey);
        stringBuilder.append(method);
        stringBuilder.append(parameter);
        // Which separator is added depends on whether the decrypted text already occurs anywhere
        // in the three joined segments, because indexOf searches the whole builder rather than one
        // segment.
        if (stringBuilder.indexOf(StringCrypto.decrypt("")) == -1) {
            stringBuilder.append(StringCrypto.decrypt(""));
        } else {
            stringBuilder.append(StringCrypto.decrypt(""));
        }

        // Appended after whichever separator was chosen and before the timestamp, so the timestamp
        // is always the final part of the string.
        stringBuilder.append(StringCrypto.decrypt(""));
        // The timestamp is read at this point, so two calls with identical segments give different
        // strings once the clock moves on by a millisecond.
        stringBuilder.append(System.currentTimeMillis());
        String result = stringBuilder.toString();
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return result;
    }


    /**
     * 加载应用配置服务。
     * <p>
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @return 应用配置服务
     */
    private static AppConfig3 loadConfigService() {
        long start = System.currentTimeMillis();
        // The shared config lookup for the getters above; it returns whatever ServiceLocator
        // supplies, without checking it or caching it.
        AppConfig3 appConfig = ServiceLocator.get(AppConfig3.class);
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return appConfig;
    }


    /**
     * 构建设备信息JSONObject。
     * <p>
     * 该方法根据传入的上下文对象，构建设备信息的JSONObject，包括设备ID、配置信息、品牌、厂商、型号、安卓版本、应用包名、用户ID等。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param context 设备的上下文对象
     * @return 设备信息的JSONObject
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // Both services come directly from ServiceLocator. appConfig is first used inside the try
        // below, so if it is null the final catch handles the exception and an empty object is
        // returned.
        AppConfig3 appConfig = ServiceLocator.get(AppConfig3.class);
        UserService userService = ServiceLocator.get(UserService.class);
        // A null context skips every field, and the method then returns an empty JSONObject.
        if (context != null) {
            try {

                String 设备ID;
                // When useDefaultDeviceId is true, the id is a decrypted literal and neither the
                // configured id nor DeviceInfo2 is consulted. Otherwise the lookup matches
                // getDeviceId.
                if (appConfig.useDefaultDeviceId()) {
                    设备ID = StringCrypto.decrypt("");
                } else {
                    设备ID = appConfig.getDeviceId();
                    if (TextUtils.isEmpty(设备ID)) {
                        设备ID = DeviceInfo2.getSettingsDeviceId(context);
                    }
                }
                try {
                    // The same id is written twice, once through encodeValue (StringCodec,
                    // plainCache) and once through cachedTransform with true (Convert,
                    // encodedCache). If the second put fails, the first entry stays and the fields
                    // after this try are still written.
                    jsonObject.put(StringCrypto.decrypt(""), encodeValue(设备ID));
                    jsonObject.put(StringCrypto.decrypt(""), cachedTransform(设备ID, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This has its own try, so a failure while getting or encoding the unique id
                    // does not stop the remaining fields from being written.
                    jsonObject.put(StringCrypto.decrypt(""), encodeValue(DeviceInfo2.getUniqueDeviceId(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, each put runs directly in the outer try. The first exception skips
                // every field after it, and the object keeps only what was written before that
                // point.
                jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getProductId());
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getChannel());
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getAppVersionName());
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getSDKVersionName());
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getSDKVersionCode());
                // The version name is read through AppPackageHelper for this app's own package,
                // separately from the appConfig.getAppVersionName value written two lines earlier.
                jsonObject.put(StringCrypto.decrypt(""), AppPackageHelper.getVersionName(context, context.getPackageName()));
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getClientType());
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getClientId());

                try {
                    // OAID is optional: a null or empty value leaves the key out, and any
                    // exception is only printed, so the other fields are still written.
                    String oaid = appConfig.getOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put(StringCrypto.decrypt(""), encodeValue(oaid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String deviceName = appConfig.getDeviceName();
                // An empty name writes "" without encoding. Otherwise URLEncoder.encode throws
                // UnsupportedEncodingException for an unknown charset name, which reaches the
                // outer catch and drops every later field.
                jsonObject.put(StringCrypto.decrypt(""), TextUtils.isEmpty(deviceName) ? "" : URLEncoder.encode(deviceName, StringCrypto.decrypt("")));
                //Build.BRAND，设备的品牌
                jsonObject.put(StringCrypto.decrypt(""), Build.BRAND);
                //Build.MANUFACTURER，设备的制造商
                jsonObject.put(StringCrypto.decrypt(""), Build.MANUFACTURER);
                //Build.MODEL，设备的型号
                jsonObject.put(StringCrypto.decrypt(""), Build.MODEL);
                //Build.VERSION.RELEASE，当前的安卓系统版本
                jsonObject.put(StringCrypto.decrypt(""), Build.VERSION.RELEASE);
                // The package name is written unencoded, unlike the identifiers above, which pass
                // through the caches.
                jsonObject.put(StringCrypto.decrypt(""), context.getPackageName());
                // getSubChannel is called twice, once for the emptiness test and once for the
                // stored value; a null or empty sub-channel leaves the key out.
                if (!TextUtils.isEmpty(appConfig.getSubChannel())) {
                    jsonObject.put(StringCrypto.decrypt(""), appConfig.getSubChannel());
                }
                // The user id is added only when both the service and its UserInfo are present;
                // otherwise the key is absent rather than empty.
                if (userService != null) {
                    UserInfo userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        jsonObject.put(StringCrypto.decrypt(""), userInfo.getUserId());
                    }
                }
                jsonObject.put(StringCrypto.decrypt(""), appConfig.getInstallTime());
            } catch (JSONException e) {
                // All three catch clauses only print the stack trace, so the partly built object
                // still reaches the timing code and is returned.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return jsonObject;
    }

    /**
     * 对值进行编码。
     * <p>
     * 该方法返回传入值经 StringCodec 转换后的缓存值。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param value 待编码的值
     * @return 编码后的值
     * @throws Exception 异常
     */

    private static String encodeValue(String value) throws Exception {
        long start = System.currentTimeMillis();
        // Always uses the StringCodec path and plainCache; a null or empty value gives "" without
        // converting, as cachedTransform returns early.
        String result = cachedTransform(value, false);
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * 将设备信息添加到JSONObject中并包装。
     * <p>
     * 该方法根据传入的上下文对象构建设备信息的JSONObject，存入传入的JSONObject，再将其包装到新的JSONObject中。
     * 如果耗时超过阈值，则打印耗时时间。
     *
     * @param jsonObject 目标JSONObject
     * @param context    设备的上下文对象
     * @return 包装后的JSONObject
     */
    public static JSONObject attachDeviceInfo(JSONObject jsonObject, Context context) {
        long start = System.currentTimeMillis();
        try {
            // This changes the caller's object in place before wrapping. A null jsonObject throws
            // NullPointerException, which the JSONException catch does not handle; buildDeviceInfo
            // catches its own errors, so it always supplies an object.
            jsonObject.put(StringCrypto.decrypt(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the caller receives the new outer object, while its own argument also keeps
        // the device entry. If the wrapping put fails, the caller receives its own argument back.
        JSONObject userJSONObj = wrapInObject(jsonObject);
        long end = System.currentTimeMillis();
        long c = end - start;
        if (c > 1736418430220L) {
            System.out.println(c + "");
        }
        return userJSONObj;
    }
}
