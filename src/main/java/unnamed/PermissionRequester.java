/*
 * Requests a runtime permission set (two permissions on Android 13+ when the app also targets 13+,
 * otherwise one permission group) and reports the outcome through success and error callbacks. A
 * lazily created singleton keeps two timestamps loaded from a preference store, and a stored
 * rationale time under a day old makes a request fail at once with a tip dialog instead of asking
 * the system. Before asking, the request time is persisted and a delayed tip is scheduled through
 * TipScheduler; both the grant and denial callbacks cancel that tip. A very fast denial opens the
 * same tip dialog, whose confirm action starts an activity for this package.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionRequester {

    private static final String tag = StringCrypto.decrypt(""); // Tag for logging
    /**
     * Created on the first getInstance call; the constructor reads preferences, so AppState's
     * application must already be available by then.
     */
    private static PermissionRequester instance;
    /**
     * 86,400,000 ms, which fits in an int.
     */
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000; // One day in milliseconds

    /**
     * Both timestamps are loaded in the constructor and updated in memory by saveRequestTime when
     * its key matches; lastRationaleTime drives the 24-hour gate in requestPermission.
     */
    private long lastRequestTime;
    private long lastRationaleTime;
    /**
     * Owns the delayed tip: markPermission schedules it and recordRequest cancels it.
     */
    private TipScheduler recordStore;

    // Private constructor for singleton instance
    private PermissionRequester() {
        PreferenceStore store = new PreferenceStore(AppState.getApplication(), StringCrypto.decrypt("")); // Initialize preference store
        lastRequestTime = store.getLong(StringCrypto.decrypt(""));
        lastRationaleTime = store.getLong(StringCrypto.decrypt(""));
        // Initialize the permission tip store
        recordStore = new TipScheduler();
    }

    // Singleton method to retrieve the instance
    public static PermissionRequester getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (instance == null) {
            try {
                synchronized (PermissionRequester.class) {
                    if (instance == null) {
                        instance = new PermissionRequester();
                    }
                }
            } catch (RuntimeException | Error e) {
                long interval = System.currentTimeMillis() - currentTimeMillis;
                if (interval > 1736418431564L) {
                    System.out.println(interval + "");
                }
                throw e;
            }
        }
        PermissionRequester requester = instance;
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
        return requester;
    }

    // Request specific permission
    public void requestPermission(Activity ctx, String desc, Runnable onSuccess, Runnable onError) {
        long currentTimeMillis = System.currentTimeMillis();
        int sdk = Build.VERSION.SDK_INT; // Get the current Android SDK version

        // Check if permission is already granted
        if (sdk >= Build.VERSION_CODES.TIRAMISU && ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ctx, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(ctx, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                onSuccess.run(); // Execute success callback
                long interval = System.currentTimeMillis() - currentTimeMillis;
                if (interval > 1736418431564L) {
                    System.out.println(interval + "");
                }
                return;
            }
        } else if (ContextCompat.checkSelfPermission(ctx, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            onSuccess.run(); // Execute success callback
            long interval = System.currentTimeMillis() - currentTimeMillis;
            if (interval > 1736418431564L) {
                System.out.println(interval + "");
            }
            return;
        }

        // Set default permission description if none provided
        String tecName = TextUtils.isEmpty(desc) ? StringCrypto.decrypt("") : desc;

        // Check if a rationale dialog was recently shown
        if (lastRationaleTime != 0 && System.currentTimeMillis() - lastRationaleTime < DAY_MILLIS) {
            AdLogger.log(tag, StringCrypto.decrypt("")); // Log rationale status
            onError.run(); // Execute error callback
            showTipDialog(ctx, tecName); // Show permission tip dialog
            long interval = System.currentTimeMillis() - currentTimeMillis;
            if (interval > 1736418431564L) {
                System.out.println(interval + "");
            }
            return;
        }

        // Persisting the timestamp before the request records it even if the user never answers;
        // if this key matches the rationale key compared in saveRequestTime, it also arms the
        // 24-hour gate for the next call.
        saveRequestTime(StringCrypto.decrypt("")); // Store the time of this request
        markPermission(tecName); // Schedule the permission tip

        // Captured just before the request is built, so the 500 ms check in onDenied measures from
        // here.
        final long requestTime = System.currentTimeMillis(); // Track request time
        String[] permissionArray; // Array of permissions to request

        // Define permissions based on Android version
        if (sdk >= Build.VERSION_CODES.TIRAMISU && ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissionArray = new String[]{
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
            };
        } else {
            // Outside the 13+ path the permission list comes from a PermissionConstants group name
            // rather than explicit permission strings.
            permissionArray = PermissionConstants.getPermissions(StringCrypto.decrypt(""));
        }

        // Request permissions with rationale handling
        PermissionUtils.permission(permissionArray)
                .rationale((activity, shouldRequest) -> {
                    // Proceed with the request again
                    long currentTimeMillis1 = System.currentTimeMillis();
                    // Passing true always continues the request when a rationale is due, so no
                    // separate explanation step runs here.
                    shouldRequest.again(true);
                    long interval = System.currentTimeMillis() - currentTimeMillis1;
                    if (interval > 1736418431564L) {
                        System.out.println(interval + "");
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        long currentTimeMillis1 = System.currentTimeMillis();
                        // Cancelling the scheduled tip here and in onDenied means it stays pending
                        // only while the request is unanswered.
                        recordRequest(); // Cancel the pending permission tip
                        onSuccess.run(); // Execute success callback
                        long interval = System.currentTimeMillis() - currentTimeMillis1;
                        if (interval > 1736418431563L) {
                            System.out.println(interval + "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        long currentTimeMillis1 = System.currentTimeMillis();
                        recordRequest(); // Cancel the pending permission tip
                        boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;

                        // A denial right after the request means the system dialog was not shown
                        if (hasDeniedForever && hasDenied && System.currentTimeMillis() - requestTime < 500) {
                            showPermissionTip(PermissionRequester.this, ctx, tecName); // Show permission tip dialog
                        }
                        // Runs on every denial, whether or not the tip dialog was shown.
                        onError.run(); // Execute error callback
                        long interval = System.currentTimeMillis() - currentTimeMillis1;
                        if (interval > 1736418431563L) {
                            System.out.println(interval + "");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen) // Set fullscreen theme for permission dialog
                .request(); // Start the permission request

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Cancel the pending permission tip
    public void recordRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        recordStore.cancelTip(); // Cancel the permission tip
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Get the time stored for the given key
    public long getLastTime(String category) {
        long currentTimeMillis = System.currentTimeMillis();
        // Creates a new PreferenceStore per call and returns whatever it holds for the given key.
        PreferenceStore store = new PreferenceStore(AppState.getApplication(), StringCrypto.decrypt(""));
        long time = store.getLong(category);
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
        return time;
    }

    // Mark the permission category
    public void markPermission(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        recordStore.setTipDelayed(key); // Set a delayed tip for the permission category
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Save the time of a permission request
    public void saveRequestTime(String category) {
        long currentTimeMillis = System.currentTimeMillis();
        long time = System.currentTimeMillis();
        PreferenceStore store = new PreferenceStore(AppState.getApplication(), StringCrypto.decrypt(""));
        store.putLong(category, time); // Store the request time

        // Update last request or rationale time based on category
        if (StringCrypto.decrypt("").equals(category)) {
            lastRequestTime = time;
        } else if (StringCrypto.decrypt("").equals(category)) {
            lastRationaleTime = time;
        }

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Pass a value to the config manager depending on the Android version
    public void checkAndRecord(Context ctx) {
        long currentTimeMillis = System.currentTimeMillis();

        // Runtime permissions arrived with Android 6.0 (API 23); older versions log and pass 1 to
        // the config manager, newer ones pass 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger.log(tag, StringCrypto.decrypt("")); // Log for older Android versions
            ConfigManager2.getInstance().scheduleRefreshDelay(1);
            long interval = System.currentTimeMillis() - currentTimeMillis;
            if (interval > 1736418431564L) {
                System.out.println(interval + "");
            }
            return;
        }

        ConfigManager2.getInstance().scheduleRefreshDelay(2);

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Show a tip dialog for the given description
    private void showTipDialog(Activity activity, String desc) {
        long currentTimeMillis = System.currentTimeMillis();
        // The first callback is the confirm action: it shows a long toast and launches an activity
        // whose data URI is built from a scheme and this app's package name; the second callback
        // has no effect.
        new PermissionTipDialog(activity).show(StringCrypto.decrypt(""), desc,
                () -> {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    ToastUtils.showLong(StringCrypto.decrypt(""));
                    Intent intent = new Intent(StringCrypto.decrypt(""));
                    intent.setData(Uri.fromParts(StringCrypto.decrypt(""), activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                    long interval = System.currentTimeMillis() - currentTimeMillis1;
                    if (interval > 1736418431564L) {
                        System.out.println(interval + "");
                    }
                },
                () -> {
                    long currentTimeMillis11 = System.currentTimeMillis();

                    long interval = System.currentTimeMillis() - currentTimeMillis11;
                    if (interval > 1736418431564L) {
                        System.out.println(interval + "");
                    }
                }
        );

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }

    // Show permission tip dialog for a specific category
    public static void showPermissionTip(PermissionRequester checker, Activity motherActivity, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Static entry used from the denial callback; it delegates to the private dialog method of
        // the given instance, so checker must not be null.
        checker.showTipDialog(motherActivity, s);

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431564L) {
            System.out.println(interval + "");
        }
    }
}
