/*
 * Keeps a persistent map of package names waiting to be installed and polls the device until each
 * one is installed or its record expires. registerApp adds an entry and calls scheduleRefresh,
 * which starts one DelayedTaskThread the first time and posts refresh with no delay. refresh runs
 * on that thread: it reports installed packages, drops installed and expired ones, writes the map
 * back through saveAsync, and reposts itself every minute while entries remain. The constructor
 * loads the map from MMKV, and startSync resumes polling for those restored records.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallTaskManager {
    private static final String tag = StringCrypto.decrypt("");
    private static final String sharedKey = StringCrypto.decrypt("");
    private static final String storeKey = StringCrypto.decrypt("");
    /**
     * Keyed by package name. refresh reads it on the handler thread and save reads it on the
     * background executor, while registerApp can run on any caller's thread.
     */
    private final Map<String, AppRecord> apps = new ConcurrentHashMap<>();
    /**
     * Created on the first scheduleRefresh and reused after that; it runs refresh and holds at
     * most one pending posting.
     */
    private DelayedTaskThread saveThread;
    private final MMKV storage = MmkvProvider.getMmkv(StringCrypto.decrypt(""));

    private InstallTaskManager() {
        String json = storage.decodeString(StringCrypto.decrypt(""));
        // Empty stored JSON, or JSON that parses to null, leaves the map empty.
        if (!TextUtils.isEmpty(json)) {
            Map<String, AppRecord> records = GsonUtils.fromJson(json, new TypeToken<Map<String, AppRecord>>() {
            }.getType());
            if (records != null) {
                apps.putAll(records);
            }
        }
    }

    /**
     * Does nothing until the SDK reports ready, and does nothing when no package is pending.
     */
    public void startSync() {
        long start = System.currentTimeMillis();
        boolean ready = SdkManager.getState().isReady();
        if (!ready) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (apps.isEmpty()) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }
        scheduleRefresh();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    private void saveAsync() {
        long start = System.currentTimeMillis();
        // save serializes apps when the executor runs it, so it writes the map as it is at that
        // moment, not as it was when saveAsync was called.
        BackgroundExecutor.getInstance().execute(this::save);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    public static InstallTaskManager getInstance() {
        long start = System.currentTimeMillis();
        InstallTaskManager instance = SingletonHolder.getInstance();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    private void save() {
        long start = System.currentTimeMillis();
        storage.encode(storeKey, GsonUtils.toJson(apps));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    private void scheduleRefresh() {
        long start = System.currentTimeMillis();
        // The thread must be started before posting, because postWithDelay uses the handler that
        // startWorker creates.
        if (saveThread == null) {
            saveThread = new DelayedTaskThread(this::refresh);
            DelayedTaskThread.startThread(saveThread);
        }

        if (!apps.isEmpty()) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            // A zero delay runs refresh as soon as the handler thread is free and replaces any run
            // already pending.
            DelayedTaskThread.scheduleDelayed(saveThread, 0);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    private void refresh() {
        long start = System.currentTimeMillis();
        if (apps.isEmpty()) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }

        Logger2.log(tag, StringCrypto.decrypt(""));
        if (SdkManager.isLogEnabled()) {
            Logger2.log(tag, StringCrypto.decrypt("") + apps);
        }

        // Keys to drop are collected in rmList and removed after the scan, so the loop never
        // changes the map while walking its keys.
        Iterator<String> it = apps.keySet().iterator();
        List<String> rmList = new ArrayList<>();
        while (it.hasNext()) {
            String pkg = it.next();
            AppRecord info = apps.get(pkg);
            // 过期的先移除
            if (info.isExpired()) {
                Logger2.log(tag, pkg + StringCrypto.decrypt(""));
                rmList.add(pkg);
                continue;
            }

            // Expired records never reach this check, so an expired package is dropped without a
            // report even if it is installed.
            boolean appInstalled = AppUtils.isAppInstalled(pkg);
            if (appInstalled) {
                Logger2.log(tag, pkg + StringCrypto.decrypt(""));
                String extra = apps.get(pkg).getJson();
                if (extra != null) {
                    // The stored JSON is rebuilt as an AdPositionConfig, marked with
                    // setVisible2(true) and reported. A record with no JSON is removed without a
                    // report.
                    AdPositionConfig info2 = GsonUtils.fromJson(extra, AdPositionConfig.class);
                    info2.setVisible2(true);
                    StatsReporter2.reportStatus(info2);
                }
                rmList.add(pkg);
            } else {
                Logger2.log(tag, pkg + StringCrypto.decrypt(""));
            }
        }
        // 移除已安装或过期的包名
        for (String pkg : rmList) {
            apps.remove(pkg);
        }
        saveAsync();
        // While packages remain, refresh reposts itself 60 * 1000 = 60000 ms later. For example, a
        // package not yet installed is checked again a minute later until it installs or expires.
        if (!apps.isEmpty()) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            DelayedTaskThread.scheduleDelayed(saveThread, 60 * 1000);
        } else {
            Logger2.log(tag, StringCrypto.decrypt(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Ignores calls until the SDK is ready and ignores null input. Otherwise the package is
     * recorded and a check is posted at once.
     */
    public void registerApp(InstalledAppInfo extra) {
        long start = System.currentTimeMillis();
        if (!SdkManager.getState().isReady()) {
            Logger2.log(tag, StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (extra == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }

        addApp(extra);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    private void addApp(InstalledAppInfo extra) {// 添加应用
        long start = System.currentTimeMillis();
        AppRecord info = new AppRecord();
        String pkg = extra.getPackageName();
        // An already installed package is never tracked.
        if (AppUtils.isAppInstalled(pkg)) {// 已安装的不添加
            Logger2.log(tag, pkg + StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431326L) {
                System.out.println(cost + "");
            }
            return;
        }
        info.setPackageName(pkg);
        info.setInfo(extra.getExtra());
        String json = GsonUtils.toJson(extra.extra);
        info.setExtra(json);
        // Registering a package that is already pending replaces its record with the new one.
        apps.put(pkg, info);
        scheduleRefresh();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431326L) {
            System.out.println(cost + "");
        }
    }

    public static class SingletonHolder {
        /**
         * The holder class is initialized once, so the constructor and its storage read run a
         * single time.
         */
        private static final InstallTaskManager INSTANCE = new InstallTaskManager();

        private SingletonHolder() {

        }

        public static InstallTaskManager getInstance() {
            long start = System.currentTimeMillis();
            InstallTaskManager instance = INSTANCE;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431325L) {
                System.out.println(cost + "");
            }
            return instance;
        }
    }

    /**
     * A HandlerThread that runs one fixed Runnable. startThread must come before scheduleDelayed,
     * because the handler is only created in startWorker.
     */
    public static class DelayedTaskThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public DelayedTaskThread(Runnable task) {
            super(StringCrypto.decrypt(""));
            this.task = task;
        }

        public static void startThread(DelayedTaskThread t) {
            long start = System.currentTimeMillis();
            t.startWorker();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431325L) {
                System.out.println(cost + "");
            }
        }

        private void startWorker() {
            long begin = System.currentTimeMillis();
            start();
            if (handler == null) {
                // getLooper waits until the started thread has prepared its looper, so the handler
                // is bound to this thread and task runs there.
                handler = new Handler(getLooper());
            }
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1736418431325L) {
                System.out.println(cost + "");
            }
        }

        private void postWithDelay(long delayMs) {
            long start = System.currentTimeMillis();
            // Clearing every pending callback first means each call replaces the earlier scheduled
            // run instead of queueing another one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this.task, delayMs);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431325L) {
                System.out.println(cost + "");
            }
        }

        public static void scheduleDelayed(DelayedTaskThread t, long delayMs) {
            long start = System.currentTimeMillis();
            t.postWithDelay(delayMs);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418431325L) {
                System.out.println(cost + "");
            }
        }
    }
}
