/*
 * Checks whether the app's notifications are enabled and opens a system settings screen for them.
 * isNotificationEnabled chooses its check by API level: below KitKat it returns true, from KitKat
 * up to before N it queries AppOpsManager by reflection, and from N on it asks
 * NotificationManagerCompat. openNotificationSettings builds an intent whose action, extras and
 * data vary with isSpecialModel and the API level. Each method times itself and prints the elapsed
 * milliseconds only past a fixed constant.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知权限工具类
 */
public class NotificationPermissionUtil {

    /**
     * Resolved once when the class loads; these are the method and field names looked up by
     * reflection in isNotificationEnabled.
     */
    private static final String OP_METHOD_NAME = StringCrypto.decrypt("");
    private static final String OP_FIELD_NAME = StringCrypto.decrypt("");

    /**
     * 是否为特殊机型
     *
     * @return 是/否
     */
    public static boolean isSpecialModel() {
        long startTime = System.currentTimeMillis();
        // Compares the device model with a fixed string from StringCrypto.decrypt.
        boolean isSpecialModel = StringCrypto.decrypt("").equals(Build.MODEL);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431481L) {
            System.out.println(elapsedTime + "");
        }
        return isSpecialModel;
    }

    public static void openNotificationSettings(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // Needed because context need not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isSpecialModel()) {
            intent.setAction(StringCrypto.decrypt(""));
            intent.setData(Uri.fromParts(StringCrypto.decrypt(""), context.getPackageName(), null));
        } else {
            int apiVersion = Build.VERSION.SDK_INT;
            // Example: API 26 and up and API 22 to 25 both put the package name and uid in extras;
            // API 21 fails the strict greater-than test and takes the last branch, which puts the
            // package in a data URI instead.
            if (apiVersion >= Build.VERSION_CODES.O) {// android 8.0 及以上
                intent.setAction(StringCrypto.decrypt(""));
                intent.putExtra(StringCrypto.decrypt(""),
                        context.getPackageName());
                intent.putExtra(StringCrypto.decrypt(""), context.getApplicationInfo().uid);
            } else if (apiVersion > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringCrypto.decrypt(""));
                intent.putExtra(StringCrypto.decrypt(""), context.getPackageName());
                intent.putExtra(StringCrypto.decrypt(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringCrypto.decrypt(""));
                intent.setData(Uri.fromParts(StringCrypto.decrypt(""),
                        context.getPackageName(), null));
            }
        }
        // Nothing here catches a failure to start the activity, so it reaches the caller.
        context.startActivity(intent);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431481L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 判断是否拥有通知权限
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        // Android4.4以下默认是开启的
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431481L) {
                System.out.println(elapsedTime + "");
            }
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringCrypto.decrypt(""));

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            int result;
            try {
                // Looking the class up by AppOpsManager's own name gives the same class the
                // reflection below works on.
                Class<?> aClass = Class.forName(AppOpsManager.class.getName());
                Method opPostNotification = aClass.getMethod(OP_METHOD_NAME,
                        int.class, int.class, String.class);
                Field OP_FLASHLIGHT = aClass.getDeclaredField(OP_FIELD_NAME);
                // The field is read as a static field, so the object passed to get is ignored.
                int value = (int) OP_FLASHLIGHT.get(Integer.class);
                // invoke returns a boxed Integer that the cast unboxes; the result is the op mode
                // for this uid and package.
                result = (int) opPostNotification.invoke(mAppOps, value, uid, pkg);

            } catch (Exception e) {
                e.printStackTrace();
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431481L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            // 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as disabled.
            boolean isSuccess = result == 0;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431481L) {
                System.out.println(elapsedTime + "");
            }
            return isSuccess;
        } else {
            boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431481L) {
                System.out.println(elapsedTime + "");
            }
            return isEnabled;
        }
    }
}
