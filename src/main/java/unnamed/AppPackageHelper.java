/*
 * Static Android helpers that read package metadata from the PackageManager (labels, icons,
 * version name and code, first install time, launch intents, the non-system package list) and that
 * build or start intents for files, URIs and screens reached through decrypted actions. The
 * methods share no state except cachedFirstInstallTime, which getFirstInstallTime fills once and
 * then returns. Intent actions, URI prefixes, the MIME type, the permission name and the system
 * service name all come from StringCrypto.decrypt at call time. Several starters go through
 * startActivitySafely, so a failed start becomes a false return instead of an exception. Each
 * method records a start time and, on its normal exit paths, prints the elapsed milliseconds only
 * when they exceed a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the single field is read and written without any lock or volatile, so
 * two threads making the first getFirstInstallTime call together may each query the
 * PackageManager.
 */
public class AppPackageHelper {

    /**
     * 缓存首次安装时间，仅在值为 0 时从 PackageManager 读取并赋值。
     */
    private static long cachedFirstInstallTime = 0L;

    /**
     * Builds the intent with createInstallIntent and starts it from the application context, not
     * the caller's Activity; the NEW_TASK flag set in createInstallIntent is what lets a
     * non-Activity context start it. A failed start returns false instead of throwing.
     */
    public static boolean installApk(Context context, File apkFile) {
        long s0 = System.currentTimeMillis();
        Intent intent = createInstallIntent(context, apkFile);
        boolean result = startActivitySafely(context.getApplicationContext(), intent);
        long s1 = System.currentTimeMillis();
        // Elapsed time is printed only past the fixed threshold; the same check closes every
        // method below.
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return result;
    }

    /**
     * Always returns a non-null intent carrying the NEW_TASK and read-URI-grant flags. Data and
     * type are attached only when context is non-null and apkFile names an existing regular file;
     * otherwise the intent has just its action. A null apkFile throws when context is non-null,
     * because exists() is called on it.
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        long s0 = System.currentTimeMillis();
        Intent intent = new Intent(StringCrypto.decrypt(""));
        // The read grant lets the receiving activity open the content URI built below without
        // holding its own permission on this app's files.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            Uri uri;
            ApplicationInfo appinfo = context.getApplicationInfo();
            // A FileProvider content URI is used only when both the app's targetSdkVersion and the
            // running device are at API 24 (N) or higher. If either is lower, a plain file URI is
            // used: for example, target 23 on an API 30 device gives a file URI. Apps targeting N
            // or later may not pass file URIs to other apps on N or later devices, which is why
            // both checks are made.
            if (appinfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus a decrypted suffix; it must match a
                // FileProvider declared in the manifest whose paths cover apkFile, or
                // getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringCrypto.decrypt(""), apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            // Data and type are set in one call because setData alone clears the type and setType
            // alone clears the data.
            intent.setDataAndType(uri, StringCrypto.decrypt(""));
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return intent;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return intent;
        }
    }

    /**
     * Any Exception from startActivity, such as ActivityNotFoundException when no activity handles
     * the intent, a SecurityException, or a NullPointerException from a null context, is printed
     * and reported as false. True only means the call returned without throwing.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long s0 = System.currentTimeMillis();
        try {
            context.startActivity(intent);
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return false;
        }
    }

    /**
     * Builds an intent from a decrypted action and a decrypted URI and asks the PackageManager,
     * with no flags, for the best matching activity; true when any activity resolves. The context
     * must be non-null, because it is dereferenced outside any try.
     */
    public static boolean canResolveViewIntent(Context context) {
        long s0 = System.currentTimeMillis();
        Uri uri = Uri.parse(StringCrypto.decrypt(""));
        Intent intent = new Intent(StringCrypto.decrypt(""), uri);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        boolean canResolve = resolveInfo != null;
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return canResolve;
    }

    /**
     * Returns an empty string, never null, when either argument is null or loadLabel yields null;
     * loadLabel itself falls back to the package name when the app declares no label.
     */
    public static String getAppLabel(Context context, ApplicationInfo info) {
        long s0 = System.currentTimeMillis();
        String label = "";
        if (context != null && info != null) {
            CharSequence labelCs = info.loadLabel(context.getPackageManager());
            if (labelCs != null) {
                label = labelCs.toString();
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return label;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return "";
        }
    }

    /**
     * Any exception from getPackageInfo, typically NameNotFoundException for an unknown package,
     * is swallowed and read as not installed, so on API 30 and later a package hidden by package
     * visibility rules also reports false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long s0 = System.currentTimeMillis();
        boolean isInstalled = false;
        if (context != null && packageName != null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                // ignored
            }
            if (packageInfo != null) {
                isInstalled = true;
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return isInstalled;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return false;
        }
    }

    /**
     * Queries activities for an explicit intent aimed at the given component; a non-empty result
     * counts as available. Exceptions are printed and leave the result false, as do null
     * arguments.
     */
    public static boolean isActivityAvailable(Context context, ComponentName app) {
        long s0 = System.currentTimeMillis();
        boolean isAvailable = false;
        if (context != null && app != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(app);
                // With a component set, the query matches only that exact component, so the list
                // has at most one entry when it resolves.
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    isAvailable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return isAvailable;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return false;
        }
    }

    /**
     * Looks up the ApplicationInfo by package name and loads its icon. Returns null for null
     * arguments, for an unknown package (the exception is printed) and for an OutOfMemoryError
     * while decoding the icon, which needs its own catch because it is an Error, not an Exception.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        long s0 = System.currentTimeMillis();
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                Drawable drawable = info.loadIcon(pm);
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return null;
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        }
    }

    /**
     * Tries AppUtils first and falls back to this app's own label only if that throws or gives an
     * empty result. Both failures are swallowed, so the result can be empty, or null if AppUtils
     * returned null and the fallback also failed; a null context matters only in the fallback.
     */
    public static String getAppName(Context context) {
        long s0 = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
            // ignored
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
            // ignored
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return appName;
    }

    /**
     * Loads a class named by a decrypted string without initializing it, invokes a no-argument
     * declared method on it, and keeps the result only if it is a String. Any Throwable, including
     * a missing class or method and access restrictions, is swallowed, so null means the lookup
     * failed.
     */
    public static String getProcessNameByReflection() {
        long s0 = System.currentTimeMillis();
        String processName = null;
        try {
            Class<?> activityThreadClass = Class.forName(StringCrypto.decrypt(""), false, Application.class.getClassLoader());
            Method declaredMethod = activityThreadClass.getDeclaredMethod(StringCrypto.decrypt(""));
            declaredMethod.setAccessible(true);
            // A null receiver works only for a static method; for an instance method invoke throws
            // NullPointerException, which is swallowed below.
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable th) {
            // ignored
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return processName;
    }

    /**
     * Zero doubles as the not-yet-read marker, so a failed lookup leaves the cache at 0 and the
     * next call tries again. The value is PackageInfo.firstInstallTime, in milliseconds since the
     * epoch. The first successful read also logs the install and last-update times through
     * AdLogger with decrypted tag and text.
     */
    public static long getFirstInstallTime(Context context) {
        long s0 = System.currentTimeMillis();
        if (cachedFirstInstallTime != 0) {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return cachedFirstInstallTime;
        } else {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + firstInstallTime + StringCrypto.decrypt("") + packageInfo.lastUpdateTime);
                // The cache is set only after the log call returns; if getPackageInfo or the log
                // throws, the cache stays 0 and 0 is returned.
                cachedFirstInstallTime = firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return cachedFirstInstallTime;
        }
    }

    /**
     * Returns the target package's versionName, an empty string when the lookup throws (including
     * for a null context), and null when the package declares no versionName, since the field is
     * returned as read.
     */
    public static String getVersionName(Context context, String pkgname2) {
        long s0 = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname2, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return versionName;
    }

    /**
     * Tries three sources in order and returns the first name found: Application.getProcessName on
     * API 28 and later, then the first line of a file whose path is decrypted text around this
     * process id, then the running-process list from a system service. Only when that list itself
     * is null does it fall back to getProcessNameByReflection; a non-null list that lacks this pid
     * gives null.
     */
    public static String getCurrentProcessName(Context context) {
        long s0 = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // An empty name on API 28 and later falls through to the file read instead of being
            // returned.
            if (!TextUtils.isEmpty(processName)) {
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return processName;
            }
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringCrypto.decrypt("") + android.os.Process.myPid() + StringCrypto.decrypt(""))));
            // readLine returns null for an empty file, so trim then throws NullPointerException;
            // that and any IO error are caught and printed, and the process list is tried next.
            String processName2 = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName2)) {
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return processName2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int myPid = android.os.Process.myPid();
        // This call and the cast sit outside any try, so a null context or a service that is not
        // an ActivityManager throws to the caller.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = ((ActivityManager) context.getSystemService(StringCrypto.decrypt(""))).getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                // The first entry whose pid equals this process id wins.
                if (processInfo.pid == myPid) {
                    String processName2 = processInfo.processName;
                    long s1 = System.currentTimeMillis();
                    if (s1 - s0 > 1736418430251L) {
                        System.out.println((s1 - s0) + "");
                    }
                    return processName2;
                }
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        } else {
            String processName4 = getProcessNameByReflection();
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return processName4;
        }
    }

    /**
     * Like getAppIcon but for an ApplicationInfo already in hand, with no exception or
     * OutOfMemoryError handling; null arguments give null.
     */
    public static Drawable getApplicationIcon(Context context, ApplicationInfo applicationInfo) {
        long s0 = System.currentTimeMillis();
        if (context != null && applicationInfo != null) {
            Drawable icon = applicationInfo.loadIcon(context.getPackageManager());
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return icon;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        }
    }

    /**
     * When the permission named by a decrypted string is already granted, starts an activity for a
     * decrypted action in a new task. Otherwise, and only for an Activity context, requests that
     * permission with request code 1001, which comes back in that Activity's
     * onRequestPermissionsResult. A non-Activity context without the permission does nothing. The
     * start on the granted path is not wrapped, so a missing handler throws.
     */
    public static void ensurePermissionGranted(Context context) {
        long s0 = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringCrypto.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringCrypto.decrypt("")}, 1001);
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
    }

    /**
     * Builds a URI from a decrypted prefix plus this app's package name and starts it only if some
     * activity resolves. Otherwise it retries the same intent with a second decrypted prefix, and
     * does nothing, without reporting it, if that also resolves nothing.
     */
    public static void openAppSettings(Context context) {
        long s0 = System.currentTimeMillis();
        Uri uri = Uri.parse(StringCrypto.decrypt("") + context.getPackageName());
        Intent intent = new Intent(StringCrypto.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity checks that a handler exists before starting, so the else branch runs
        // exactly when the first URI has no handler.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringCrypto.decrypt("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
    }

    /**
     * Reads the int versionCode field, which on API 28 and later holds only the low 32 bits of the
     * long version code; 0 means the lookup threw.
     */
    public static int getVersionCode(Context context, String pkgname2) {
        long s0 = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgname2, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return versionCode;
    }

    /**
     * Starts an intent that has only a decrypted action and NEW_TASK, directly rather than through
     * startActivitySafely, so an unresolved action throws to the caller.
     */
    public static void startDefaultActivity(Context context) {
        long s0 = System.currentTimeMillis();
        Intent intent = new Intent(StringCrypto.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
    }

    /**
     * Looks up the package and returns its label through getApplicationLabel. An unknown package
     * or a null context gives an empty string after the exception is printed.
     */
    public static String getApplicationLabel(Context context, String pkgname2) {
        long s0 = System.currentTimeMillis();
        String label = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgname2, 0);
            label = pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return label;
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher entry, and starting a null intent fails. That failure is caught, so false covers
     * both a missing launch intent and a failed start.
     */
    public static boolean launchApp(Context context, String pkgName) {
        long s0 = System.currentTimeMillis();
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            context.startActivity(packageManager.getLaunchIntentForPackage(pkgName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
        return result;
    }

    /**
     * Returns null for a null context. Otherwise it returns the names of packages whose
     * ApplicationInfo lacks FLAG_SYSTEM, in the order the PackageManager lists them. Updated
     * system apps keep FLAG_SYSTEM and are left out, and on API 30 and later only packages visible
     * to this app are listed.
     */
    public static List<String> getNonSystemPackages(Context context) {
        long s0 = System.currentTimeMillis();
        if (context == null) {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        } else {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            List<String> res = new ArrayList<>();
            for (PackageInfo info : packageInfos) {
                // Example: flags 0x81 has bit 0x1 (FLAG_SYSTEM) set and is skipped, while flags
                // 0x80 gives 0 after masking and is kept.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    res.add(info.packageName);
                }
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return res;
        }
    }

    /**
     * Starts a decrypted action in a new task through startActivitySafely; a failure is printed
     * and the boolean result is dropped.
     */
    public static void startHomeActivity(Context context) {
        long s0 = System.currentTimeMillis();
        Intent intent = new Intent(StringCrypto.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
    }

    /**
     * A null string returns false at once. Otherwise the URI is opened with a decrypted action in
     * a new task, and true means startActivity returned without throwing. Uri.parse does not
     * validate, so malformed text still reaches startActivity.
     */
    public static boolean openUri(Context context, String uriString) {
        long s0 = System.currentTimeMillis();
        boolean result = false;
        if (uriString == null) {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return false;
        } else {
            Uri uri = Uri.parse(uriString);
            if (uri != null) {
                Intent intent = new Intent(StringCrypto.decrypt(""), uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return result;
        }
    }

    /**
     * Returns the external storage root path only when the storage state equals a decrypted
     * string, ignoring case; otherwise returns null.
     */
    public static String getExternalStorageDir() {
        long s0 = System.currentTimeMillis();
        String s = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringCrypto.decrypt(""))) {
            s = Environment.getExternalStorageDirectory().toString();
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return s;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return s;
        }
    }

    /**
     * The parameters come in this order: package name first, then context. A null argument, or a
     * package with no launcher entry, gives null.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long s0 = System.currentTimeMillis();
        if (packageName != null && context != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return intent;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        }
    }

    /**
     * Returns the icon resource id from the target package's manifest. That id is valid only
     * against that package's own Resources, not this app's. 0 means no icon, null arguments, a
     * failed lookup or an OutOfMemoryError.
     */
    public static int getAppIconResId(Context context, String packageName) {
        long s0 = System.currentTimeMillis();
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                int res = info.icon;
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return res;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return 0;
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return 0;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return 0;
        }
    }

    /**
     * Uses the same two-step pattern as openAppSettings, with URIs built from decrypted prefixes
     * plus the given package name. When neither URI resolves to an activity, nothing is started
     * and nothing is reported.
     */
    public static void openAppMarket(Context context, String pkgname2) {
        long s0 = System.currentTimeMillis();
        Uri uri = Uri.parse(StringCrypto.decrypt("") + pkgname2);
        Intent intent = new Intent(StringCrypto.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringCrypto.decrypt("") + pkgname2));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long s1 = System.currentTimeMillis();
        if (s1 - s0 > 1736418430251L) {
            System.out.println((s1 - s0) + "");
        }
    }

    /**
     * Loads the icon of one component, which falls back to the application icon when the activity
     * sets none. Returns null for null arguments, an unknown component or an OutOfMemoryError.
     */
    public static Drawable getActivityIcon(Context context, ComponentName app) {
        long s0 = System.currentTimeMillis();
        if (context != null && app != null) {
            try {
                Drawable activityIcon = context.getPackageManager().getActivityIcon(app);
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return activityIcon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                long s1 = System.currentTimeMillis();
                if (s1 - s0 > 1736418430251L) {
                    System.out.println((s1 - s0) + "");
                }
                return null;
            }
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        } else {
            long s1 = System.currentTimeMillis();
            if (s1 - s0 > 1736418430251L) {
                System.out.println((s1 - s0) + "");
            }
            return null;
        }
    }
}
