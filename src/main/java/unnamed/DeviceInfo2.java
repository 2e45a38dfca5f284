/*
 * Gathers device, app, network and environment details for the rest of the SDK through static
 * methods that share one set of static fields. Identifiers such as the IMEI, MAC address,
 * secure-settings device id, location, tablet flag and first install time are cached after a
 * usable read, so later calls skip the system services; each method decides which results count as
 * usable. Identity lookups consult the ClientConfiguration held by ComponentRegistry, so an
 * opt-out or a debug setup changes what they return. initUserAgent fills the user agent and a
 * system property on a background thread, and their getters return null until that task has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members, so every cached value is shared by all callers in the process.
 */
public class DeviceInfo2 {

    /**
     * Whether the Android version is greater than or equal to KitKat (19)
     */
    public static final boolean isKitKatOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    /**
     * IMEI cache: null means the next getImei call looks the value up again; any non-null value,
     * including an empty string, is returned as-is from then on.
     */
    private static String imei = null;
    /**
     * MAC address cache filled by getMacAddress; any non-null result, even an empty string, ends
     * further lookups.
     */
    private static String macAddress = null;
    /**
     * Device id from secure settings, shared by getSettingsDeviceId and getUniqueDeviceId; null
     * means it has not been read yet.
     */
    private static String settingsDeviceId;
    /**
     * Written only through setUserAgent, normally by the task that initUserAgent queues, and read
     * through getUserAgent.
     */
    private static String userAgent;
    /**
     * Written through setCachedSystemProperty by the same background task, just before the user
     * agent is requested.
     */
    private static String cachedSystemProperty;
    /**
     * Set once initUserAgent has queued its task, so later calls return without queuing another.
     */
    private static boolean userAgentRequested;
    /**
     * Install time in milliseconds; zero means unknown, and since only positive values
     * short-circuit getFirstInstallTime, a failed lookup is retried.
     */
    private static long firstInstallTime;
    /**
     * Set before the layout check runs; once true, isTablet returns the stored flag without
     * checking again.
     */
    private static boolean tabletChecked;
    private static boolean isTablet;
    /**
     * Last found position as {longitude, latitude}, longitude first; null until getLocation finds
     * a fix.
     */
    private static double[] location;

    /**
     * Looks through the network interfaces for the one whose name equals, ignoring case, the name
     * from StringCrypto.decrypt, and renders its hardware address with a per-byte format pattern.
     * Any exception on the way yields an empty string.
     */
    private static String readMacFromInterface() {
        long startTime = System.currentTimeMillis();
        String macSerial;
        try {
            // 获取本地所有的网络接口
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            NetworkInterface ni;
            // 遍历网络接口，直到找到指定名称的接口
            do {
                // Enumeration.nextElement throws NoSuchElementException when the list is used up,
                // so a search that finds no matching name ends in the catch block below, which
                // returns an empty string.
                ni = nilist.nextElement();
                // 如果都没有获取到，就返回空字符串
                if (ni == null) {
                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1736418430253L) {
                            System.out.println(elapsed + "");
                        }
                    }
                    return "";
                }
            } while (!ni.getName().equalsIgnoreCase(StringCrypto.decrypt("")));
            // An interface with no hardware address reports null here, and that case returns an
            // empty string.
            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes == null) {
                {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430253L) {
                        System.out.println(elapsed + "");
                    }
                }
                return "";
            }
            StringBuilder resStr = new StringBuilder();
            // Each byte is boxed and passed to String.format with the same pattern, and the pieces
            // are joined in byte order.
            for (Byte b : macBytes) {
                resStr.append(String.format(StringCrypto.decrypt(""), b));
            }
            // Drops the final character of the joined text; the emptiness check keeps a
            // zero-length address from calling deleteCharAt(-1), which would throw.
            if (!TextUtils.isEmpty(resStr)) {
                resStr.deleteCharAt(resStr.length() - 1);
            }
            macSerial = resStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return "";
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return macSerial;
    }

    /**
     * Stores the value in the shared field and hands the same value back, so a caller can assign
     * and use it in one expression.
     */
    public static String setCachedSystemProperty(String value) {
        long startTime = System.currentTimeMillis();
        cachedSystemProperty = value;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return value;
    }

    /**
     * 判断Secure设置中的开关是否打开
     *
     * @param context .
     * @return true 表示打开.
     */
    public static boolean isSecureSettingOn(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(),
                    StringCrypto.decrypt(""),
                    0);
        } catch (Throwable ignore) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return false;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return value != 0;
    }

    /**
     * 是否有定位提供者已开启
     *
     * @param context
     * @return
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager mgr = (LocationManager) context.getSystemService(StringCrypto.decrypt(""));
        boolean firstEnabled = mgr.isProviderEnabled(StringCrypto.decrypt(""));
        boolean secondEnabled = mgr.isProviderEnabled(StringCrypto.decrypt(""));
        boolean enabled = firstEnabled || secondEnabled;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return enabled;
    }

    /**
     * Same steps as isSecureSettingOn: a Settings.Secure integer read with default 0, nonzero
     * meaning true and any Throwable meaning false; the key comes from its own
     * StringCrypto.decrypt call.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(),
                    StringCrypto.decrypt(""),
                    0);
        } catch (Throwable ignore) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return false;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return value != 0;
    }

    /**
     * Compares the trimmed Build.MANUFACTURER with a name from StringCrypto.decrypt, ignoring
     * case. A null manufacturer is first replaced by another StringCrypto.decrypt value, so the
     * comparison never sees null; because of the trim and the case rule, "X " still matches "x".
     */
    public static boolean isManufacturerMatch() {
        long startTime = System.currentTimeMillis();
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringCrypto.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean isMatch = StringCrypto.decrypt("").equalsIgnoreCase(manufacturer);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return isMatch;
    }

    /**
     * 获取唯一的设备ID
     *
     * @return 获取到的唯一标示
     */
    public static String getUniqueDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        ClientConfiguration clientConfiguration = ComponentRegistry.get(ClientConfiguration.class);
        if (clientConfiguration != null) {
            String uaOverride = clientConfiguration.getCustomUserAgent();
            if (!TextUtils.isEmpty(uaOverride)) {
                {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430252L) {
                        System.out.println(elapsed + "");
                    }
                }
                return uaOverride;
            }
        }
        // In debug mode both lookups use the configured app key; when both come back empty the
        // method continues along the normal path below.
        if (clientConfiguration != null && clientConfiguration.isDebug()) {
            // 开发模式
            String fallbackDeviceId = getUserAgentWithFallback(context, clientConfiguration.getAppKey());
            if (!TextUtils.isEmpty(fallbackDeviceId)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
                return fallbackDeviceId;
            }
            String primaryDeviceId = SettingsReader.readPrimarySetting(context, clientConfiguration.getAppKey());
            if (!TextUtils.isEmpty(primaryDeviceId)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
                return primaryDeviceId;
            }
        }
        // 优先使用缓存
        String deviceId = settingsDeviceId;
        // The cache is checked before the opt-out flag, so an id cached earlier is still returned
        // after the user opts out.
        if (deviceId != null) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return deviceId;
        }
        // 已退出时不获取
        if (clientConfiguration != null && clientConfiguration.isOptedOut()) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return "";
        }
        // getSettingsDeviceId repeats the cache and opt-out checks and returns null for a null
        // context; only a non-empty result is written back here.
        deviceId = getSettingsDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            settingsDeviceId = deviceId;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return deviceId;
    }

    /**
     * Repeats the steps of isManufacturerMatch with its own StringCrypto.decrypt calls: null
     * becomes a fallback name, otherwise the value is trimmed, then it is compared ignoring case.
     */
    public static boolean isManufacturerMatchAlt() {
        long startTime = System.currentTimeMillis();
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringCrypto.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean isMatch = StringCrypto.decrypt("").equalsIgnoreCase(manufacturer);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return isMatch;
    }

    /**
     * Queues a background task that fills the system property and the WebView default user agent,
     * and userAgentRequested keeps repeat calls from queuing another. Until that task has run,
     * getUserAgent and getCachedSystemProperty return null.
     */
    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (userAgentRequested) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return;
        }
        // If either value was set already, for example through setUserAgent, no task is queued and
        // userAgentRequested stays false.
        if (userAgent == null && cachedSystemProperty == null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    try {
                        // The property is stored before the user agent is requested, so a failure
                        // in WebSettings.getDefaultUserAgent leaves the property set and the user
                        // agent null; the Throwable is only printed.
                        setCachedSystemProperty(System.getProperty(StringCrypto.decrypt("")));
                        setUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    {
                        long elapsed = System.currentTimeMillis() - runStart;
                        if (elapsed > 1736418430252L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }
            });
            // Set on the calling thread right after submission, possibly before the task has run.
            userAgentRequested = true;
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return;
        } else {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return;
        }
    }

    /**
     * 获取软件版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static String getAppVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageManager mg = context.getPackageManager();
            PackageInfo packageInfo = mg.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return versionName;
    }

    /**
     * 获取sim运营商
     *
     * @param context .
     * @return 运营商
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String operator = StringCrypto.decrypt("");
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                operator = tm.getSimOperator();
            } catch (Throwable ignored) {
            }
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return operator;
    }

    /**
     * 获取imei号
     *
     * @param context 上下文
     * @return 手机唯一标示，若无权限，那么可能带回空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        String imeiId;
        // 当已获取信息，则直接返回
        if (imei != null) {
            // Only a non-empty cached value is logged; an empty one is returned silently.
            if (!TextUtils.isEmpty(imei)) {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + imei);
            }
            String cached = imei;
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        imeiId = null;
        ClientConfiguration clientConfiguration = ComponentRegistry.get(ClientConfiguration.class);
        // Android 10以上，即使拥有权限也无法使用imei
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            imeiId = "";
        } else if (!clientConfiguration.isImeiDisabled()
                // 需要判断权限
                && ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            // TelephonyManager.getImei exists from API 26, so older devices use getDeviceId
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0以上
                imeiId = tm.getImei();
            } else {
                imeiId = tm.getDeviceId();
            }
            if (imeiId == null) {
                imei = "";
                AdLogger.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + imeiId);
            }
        } else {
            AdLogger.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // Stores the outcome: an empty string on Android 10 and later, the telephony value when
        // one was read, and null when the lookup is disabled, the permission is missing or the
        // service returned null, so those cases are tried again on the next call.
        imei = imeiId;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return imeiId;
    }

    /**
     * Returns the cached {longitude, latitude} pair, or reads the last known position from every
     * enabled provider and keeps the most accurate one. Null comes back when permission is
     * missing, location is off or no provider has a last known fix, and null is never cached, so
     * the lookup runs again next time.
     */
    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();
        double[] cached = location;
        if (cached != null) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        // 需要定位权限与定位功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED)) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return null;
        }
        if (!isLocationEnabled(context)) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return null;
        }
        // 获取地理位置管理器
        LocationManager mgr = (LocationManager) context.getSystemService(StringCrypto.decrypt(""));
        // getProviders(true) lists only enabled providers, so disabled ones are never queried.
        List<String> providers = mgr.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location lastKnown = mgr.getLastKnownLocation(provider);
            if (lastKnown == null) {
                continue;
            }
            // Location.getAccuracy is a radius in meters, so smaller is better: with fixes of 20 m
            // and 5 m the 5 m fix wins, and providers without a last known fix are skipped.
            if (bestLocation == null || lastKnown.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = lastKnown;
            }
        }
        if (bestLocation != null) {
            // Longitude goes first in the array; the same array object is cached and returned, so
            // later callers share it.
            double[] result = location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return result;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return null;
    }

    /**
     * Returns screen resolution
     *
     * @return screen resolution string
     */
    public static String getScreenResolution(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        String resolution = screenWidth + StringCrypto.decrypt("") + screenHeight;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return resolution;
    }

    /**
     * Returns screen width
     *
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return screenWidth;
    }

    /**
     * Returns screen height
     *
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return screenHeight;
    }

    /**
     * 是否允许appOP
     *
     * @param context .
     * @return .
     */
    public static boolean isAppOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int opMode;
            try {
                PackageManager pm = context.getPackageManager();
                // The uid and package name come from this app's ApplicationInfo; checkOpNoThrow is
                // given both.
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringCrypto.decrypt(""));
                // 第一次检查的结果不参与判定
                appOpsManager.checkOpNoThrow(StringCrypto.decrypt(""), appInfo.uid, appInfo.packageName);
                opMode = appOpsManager.checkOpNoThrow(StringCrypto.decrypt(""), appInfo
                        .uid, appInfo.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430253L) {
                        System.out.println(elapsed + "");
                    }
                }
                return false;
            }
            boolean isAllowed = (opMode == AppOpsManager.MODE_ALLOWED);
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return isAllowed;
        } else {
            // 无法检测,默认true
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return true;
        }
    }

    /**
     * ConnectivityManager 用户获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String networkType = "";
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
            NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WIFI网络
                    networkType = StringCrypto.decrypt("");
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 判断细分的网络类型
                    switch (activeNetwork.getSubtype()) {
                        // GPRS and EDGE share one label.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkType = StringCrypto.decrypt("");
                            break;

                        // These cases fall through to the CDMA and 1xRTT cases below, so all of
                        // them get the label set at the end of that group.
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:

                        // No break separates these from the cases above, so they share the same
                        // label.
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = StringCrypto.decrypt("");
                            break;

                        // LTE has a label of its own.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = StringCrypto.decrypt("");
                            break;

                        // Any subtype not listed, including newer ones such as NR, takes the
                        // default label.
                        default:
                            networkType = StringCrypto.decrypt("");
                            break;
                    }
                } else {
                    // Reached for a connected transport that is neither Wi-Fi nor mobile, such as
                    // Ethernet.
                    networkType = StringCrypto.decrypt("");
                }
            }
        } catch (Exception ignored) {
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return networkType;
    }

    /**
     * 检测SIM卡当前是否可用
     *
     * @return 返回true，SIM卡可用
     */
    public static boolean isSimReady() {
        long startTime = System.currentTimeMillis();
        boolean recall = true;
        try {
            recall = PhoneUtils.isSimCardReady();
        } catch (Throwable ignore) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return true;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return recall;
    }

    /**
     * Delegates to computeIntegrityFlag with true, so the result is true when the device id ends
     * in a character with an odd code and false when it ends in an even one or is empty.
     */
    public static boolean isIntegrityOk() {
        long startTime = System.currentTimeMillis();
        boolean recall = computeIntegrityFlag(true);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return recall;
    }

    /**
     * wifi是否在使用
     *
     * @param context .
     * @return true表示已经连接
     */
    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean do_dowload = false;
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
                if (mConnectivityManager != null) {
                    NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
                    if ((activeNetInfo != null) && (activeNetInfo.isConnected())
                            && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        do_dowload = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return do_dowload;
    }

    /**
     * 执行命令并读取第一行非空输出
     *
     * @return 去除首尾空白的输出，读取不到时为null.
     */
    private static String readShellOutput() {
        long startTime = System.currentTimeMillis();
        String output = null;
        try {
            Process process;
            process = Runtime.getRuntime().exec(StringCrypto.decrypt(""));
            // 打开输入流，读取输出
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    output = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return output;
    }

    /**
     * Returns cpu count
     *
     **/
    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int cpuCount = Runtime.getRuntime().availableProcessors();
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return cpuCount;
    }

    /**
     * 从Secure设置读取设备ID，先从缓存读取，没有再获取。
     *
     * @param context 上下文
     * @return 设备ID，如果首次不能获取，则为空
     */
    public static String getSettingsDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        String cached = settingsDeviceId;
        if (cached != null) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        ClientConfiguration clientConfiguration = ComponentRegistry.get(ClientConfiguration.class);
        // 已退出时不获取
        if (clientConfiguration != null && clientConfiguration.isOptedOut()) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return "";
        }
        String deviceId = null;
        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), StringCrypto.decrypt(""));
            settingsDeviceId = deviceId;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return deviceId;
    }

    /**
     * Null until initUserAgent's task or another setCachedSystemProperty call has stored a value.
     */
    public static String getCachedSystemProperty() {
        long startTime = System.currentTimeMillis();
        String value = cachedSystemProperty;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return value;
    }

    /**
     * 依次从两处设置读取，返回第一个非空值
     *
     * @param context 上下文
     * @param key     appKey
     * @return 读取到的值，都没有时为空字符串
     */
    private static String getUserAgentWithFallback(Context context, String key) {
        long startTime = System.currentTimeMillis();
        String value = SettingsReader.readSystemSetting(context, key);
        if (!TextUtils.isEmpty(value)) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return value;
        }
        value = SettingsReader.readGlobalSetting(context, key);
        if (!TextUtils.isEmpty(value)) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return value;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return "";
    }

    /**
     * network connection check.
     */
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        boolean recall = mNetworkInfo.isConnected();
                        {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1736418430252L) {
                                System.out.println(elapsed + "");
                            }
                        }
                        return recall;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return false;
    }

    /**
     * 获得当前地域代码，优先使用SIM卡的国家码，取不到时使用本地locale
     *
     * @return 地域代码
     */
    public static String getLocaleCountry(Context context) {
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        // 先获取从sim获取的
        String simCountry = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            if (manager != null) {
                simCountry = manager.getSimCountryIso();
                // An empty ISO string counts as missing, just like null.
                if (simCountry != null && !simCountry.equals("")) {
                    simCountry = String.format(StringCrypto.decrypt(""), locale.getLanguage().toLowerCase(),
                            simCountry.toLowerCase());
                }
            }
        } catch (Throwable ignore) {
        }
        // 未获取再走原来的
        if (simCountry == null || simCountry.equals("")) {
            // Reached when there is no SIM country or the telephony lookup threw; the locale
            // country can itself be empty.
            simCountry = String.format(StringCrypto.decrypt(""), locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (simCountry == null) {
            simCountry = StringCrypto.decrypt("");
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return simCountry;
    }

    /**
     * Stores the agent in the shared field and returns it unchanged.
     */
    public static String setUserAgent(String agent) {
        long startTime = System.currentTimeMillis();
        userAgent = agent;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return agent;
    }

    /**
     * Reports whether AudioManager lists any active recording configuration.
     * getActiveRecordingConfigurations exists from Android 7.0, so older versions answer false, as
     * does any exception, such as from a missing service.
     */
    public static boolean isMicrophoneInUse(Context context) {
        long startTime = System.currentTimeMillis();
        boolean empty;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringCrypto.decrypt(""));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430253L) {
                        System.out.println(elapsed + "");
                    }
                }
                return false;
            }
            empty = audioManager.getActiveRecordingConfigurations().isEmpty();
        } catch (Exception ignore) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return false;
        }
        boolean recall = !empty;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return recall;
    }

    /**
     * Null until initUserAgent's background task or another setUserAgent call has stored a value.
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String agent = userAgent;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return agent;
    }

    /**
     * mac地址获取
     *
     * @param context 上下文
     * @return .
     */
    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        String mac;
        String cached = macAddress;
        if (cached != null) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0以下采用wifiManager.getConnectionInfo().getMacAddress();
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = readShellOutput();
        } else {
            mac = readMacFromInterface();
        }
        // 如果本次拿的是空的，那么不存储
        if (mac != null) {
            macAddress = mac;
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return mac;
    }

    /**
     * 判断是否是平板
     *
     * @param context .
     * @return 是为true
     */
    public static boolean isTablet(Context context) {
        long startTime = System.currentTimeMillis();
        // 仅取一次
        if (tabletChecked) {
            boolean cached = isTablet;
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430252L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        // The flag is set before the check, so if checkTabletLayout throws, later calls return
        // false without trying again.
        tabletChecked = true;
        boolean result = isTablet = checkTabletLayout(context);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return result;
    }

    /**
     * Keeps only the screen-size bits of the current configuration; the size constants ascend
     * small, normal, large, xlarge, so large and xlarge give true while small, normal or undefined
     * give false.
     */
    private static boolean checkTabletLayout(Context context) {
        long startTime = System.currentTimeMillis();
        boolean recall = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return recall;
    }

    /**
     * 获得app首次安装的时间
     *
     * @param context .
     * @return 首次安装时间，获取失败时为0
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        long cached = firstInstallTime;
        if (cached > 0) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return cached;
        }
        PackageManager pm = context.getPackageManager();
        long installTs = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            installTs = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = installTs;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return installTs;
    }

    /**
     * Looks up the device id through DeviceInfoHelper for the configured application and flips
     * status when the id's last character has an even code. An id ending in '7' (code 55) keeps
     * status, one ending in '8' (code 56) flips it, and one ending in 'b' (code 98) flips it too.
     * A missing application or empty id gives false whatever status was.
     */
    public static boolean computeIntegrityFlag(boolean status) {
        long startTime = System.currentTimeMillis();
        ClientConfiguration clientConfiguration = ComponentRegistry.get(ClientConfiguration.class);
        Application application = clientConfiguration.getApplication();
        String deviceId = application == null ? "" : DeviceInfoHelper.getDeviceId(application);
        if (TextUtils.isEmpty(deviceId)) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return false;
        }
        // 根据设备ID末位字符的奇偶决定是否翻转status
        char last = deviceId.charAt(deviceId.length() - 1);
        // A char widens to a non-negative int, so the remainder is always 0 or 1 and the test is a
        // plain odd check.
        if (last % 2 != 1) {
            status = !status;
        }
        // Logs the last character between two strings from StringCrypto.decrypt, with a null tag.
        AdLogger.logDebug(null, StringCrypto.decrypt("") + last + StringCrypto.decrypt(""));
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return status;
    }

    /**
     * 获取IMSI号：当targetSdkVersion<29，且已授予权限的时候，执行读取。
     * 其他情况，返回默认值。
     *
     * @param context 上下文
     * @return .非全部都有，需要判空
     */
    public static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
            AdLogger.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else if (ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            String recall = manager.getSubscriberId();
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return recall;
        }
        // Used when the target is too high or the permission is missing.
        String fallback = StringCrypto.decrypt("");
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return fallback;
    }

    /**
     * Reads the integer versionCode of this app's own PackageInfo; any exception leaves 0.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageManager mg = context.getPackageManager();
            PackageInfo packageInfo = mg.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return versionCode;
    }

    /**
     * 优先取SIM卡国家码，取不到时取本地locale的国家码
     *
     * @return 小写的国家码
     */
    public static String getSimCountry(Context context) {
        long startTime = System.currentTimeMillis();
        String c = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            if (manager != null) {
                c = manager.getSimCountryIso();
            }
        } catch (Throwable ignore) {
        }
        if (c == null || c.equals("")) {
            // 取locale
            c = Locale.getDefault().getCountry().toLowerCase();
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430252L) {
                System.out.println(elapsed + "");
            }
        }
        return c;
    }

    /**
     * 适应Android6.0以下设备，从wifiManager读取
     *
     * @param context 上下文
     * @return mac地址
     */
    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (null == context) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return "";
        }
        String mac = null;
        // Taken from the application context, so the service is not bound to a shorter-lived
        // context such as an Activity.
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(StringCrypto.decrypt(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMan.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == wifiInfo) {
            {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430253L) {
                    System.out.println(elapsed + "");
                }
            }
            return null;
        }
        mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps hex letters from being uppercased under another locale's case
            // rules.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430253L) {
                System.out.println(elapsed + "");
            }
        }
        return mac;
    }

    /**
     * Reads the global airplane-mode flag, treating an absent setting as 0 and any nonzero value
     * as on; unlike the secure-setting readers, exceptions are not caught.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Reads the global ADB flag the same way: absent means 0, nonzero means enabled, and
     * exceptions reach the caller.
     */
    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
