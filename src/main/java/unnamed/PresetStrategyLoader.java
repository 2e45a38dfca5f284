/*
 * Loads preset ad strategies at startup. loadStrategies reads protobuf bytes through
 * readFileBytes, turns each entry into a PresetStrategyItem in parseStrategies and logs the
 * outcome via reportStrategyState. When SDK logging is enabled, the read can fall back to a file
 * in the external cache directory, and a background task writes the parsed list as JSON into that
 * directory (or deletes that JSON when nothing parsed) through StrategyFileCache. The returned
 * PresetStrategyBundle records whether bytes were read (hasBytes) and whether they parsed
 * (parsed), with items null in both failure cases.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {

    private static final boolean debugEnabled = false;

    public static final String strategyFileName = StringDecoder.decode("");

    private static final String logTag = StringDecoder.decode("");

    /**
     * Chooses among three log outcomes. When enabled is true, only a debug line is written and
     * message stays null, so no trace follows. Otherwise hasCache selects one of two tip/message
     * pairs, logged at verbose level plus a trace. loadStrategies passes (true, true) when items
     * parsed, (true, false) when bytes were read but not parsed, and (false, false) when nothing
     * was read.
     */
    public static void reportStrategyState(boolean hasCache, boolean enabled) {
        long startTime = System.currentTimeMillis();
        String tip;
        boolean isDebug = false;
        String message = null;
        if (enabled) {
            isDebug = true;
            tip = StringDecoder.decode("");
        } else {
            if (hasCache) {
                tip = StringDecoder.decode("");
                message = StringDecoder.decode("");
            } else {
                tip = StringDecoder.decode("");
                message = StringDecoder.decode("");
            }
        }
        String tag = StringDecoder.decode("");
        String tipMessage = tag + tip;
        if (isDebug) {
            AdLogger.logDebug(logTag, tipMessage);
        } else {
            AdLogger.logVerbose(logTag, tipMessage);
        }
        // The trace line needs both SDK logging on and a non-empty message, so the successful
        // branch never produces one.
        if (SdkManager.isLogEnabled() && !TextUtils.isEmpty(message)) {
            AdLogger.logTrace(null, message);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Runs on BackgroundExecutor3 from loadStrategies; bundle.items may be null here, and
     * saveStrategyList treats null as a request to clear.
     */
    private void saveBundle(PresetStrategyBundle bundle) {
        long startTime = System.currentTimeMillis();
        List<PresetStrategyBundle.PresetStrategyItem> items = bundle.items;
        saveStrategyList(items);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }
    }

    @WorkerThread
    private void saveStrategyList(List<PresetStrategyBundle.PresetStrategyItem> list) {
        long startTime = System.currentTimeMillis();
        // A null or empty list deletes the cached JSON instead of writing an empty one, so after a
        // failed load no earlier copy remains in the external cache directory.
        if (list != null && list.size() > 0) {
            StrategyFileCache.save(list, new AdResult3<File>() {
                @Override
                public void onResult(File res) {
                    long startTime = System.currentTimeMillis();
                    // The callback receives the target file after the write; a missing file is
                    // logged as a failed write, and an existing one is logged with its absolute
                    // path.
                    if (!res.exists()) {
                        String tip = StringDecoder.decode("");
                        AdLogger.logInfo(logTag, tip);
                    } else {
                        String tip = StringDecoder.decode("");
                        AdLogger.logInfo(logTag, tip + res.getAbsoluteFile());
                    }
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1736418431184L) {
                        System.out.println(duration + "");
                    }
                }
            });
        } else {
            StrategyFileCache.clear();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns null, not an empty list, both when parseFrom throws (the exception is printed and
     * swallowed) and when the message holds zero entries; loadStrategies relies on that null to
     * set parsed to false. Example: two entries produce a two-element list in proto order.
     */
    private List<PresetStrategyBundle.PresetStrategyItem> parseStrategies(byte[] data) {
        long startTime = System.currentTimeMillis();
        List<PresetStrategyBundle.PresetStrategyItem> list = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData parsed = null;
        try {
            parsed = AdPresetStrategyProto.PresetStrategyData.parseFrom(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parsed == null || parsed.getDataCount() == 0) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
            return null;
        } else {
            for (int i = 0; i < parsed.getDataCount(); i++) {
                PresetStrategyBundle.PresetStrategyItem item = new PresetStrategyBundle.PresetStrategyItem();
                AdPresetStrategyProto.PersetStrategy parseData = parsed.getData(i);
                // The converter result can be null, so the position type name is copied onto the
                // config only when one exists; the ids and type are still set on the item either
                // way.
                item.config = AdConfigConverter.convert(parseData.getAdConfig());
                item.positionIds = parseData.getAdPositionIdListList_2();
                item.positionType = parseData.getAdPositionType();
                PositionConfigBean config = item.config;
                if (config != null) {
                    config.setAdPositionTypeName(parseData.getAdPositionTypeName());
                }
                list.add(item);
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
            return list;
        }
    }

    private static void logStrategyItem(PresetStrategyBundle.PresetStrategyItem item) {
        long startTime = System.currentTimeMillis();
        String tag = StringDecoder.decode("");
        AdLogger.logInfo(logTag, tag + item);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the whole content as bytes, or null when neither source could be opened. An
     * IOException from the asset manager is ignored, which leaves stream null and allows the
     * fallback below.
     */
    private byte[] readFileBytes(String assetPath) {
        long startTime = System.currentTimeMillis();
        InputStream stream = null;
        try {
            stream = Utils.getApp().getAssets().open(assetPath);
        } catch (IOException ignored) {

        }
        // Fall back to the external cache directory when the asset is missing
        if (SdkManager.isLogEnabled() && stream == null) {
            // The fallback path is the external cache directory, then a fixed decoded segment,
            // then the same assetPath; a missing file is printed and leaves stream null.
            try {
                String filename = SdkManager.getApplication().getExternalCacheDir() + StringDecoder.decode("") + assetPath;
                AdLogger.logDebug(logTag, StringDecoder.decode("") + filename);
                stream = new FileInputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        byte[] readBytes = null;
        if (stream != null) {
            readBytes = ConvertUtils.input2OutputStream(stream).toByteArray();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }

        return readBytes;
    }

    /**
     * Never returns null. Example: a zero-length asset gives hasBytes false, so parsing is
     * skipped, items stays null, parsed is false and reportStrategyState(false, false) runs.
     * Unparseable bytes instead give hasBytes true, parsed false and reportStrategyState(true,
     * false).
     */
    @NonNull
    public PresetStrategyBundle loadStrategies(Context context) {
        long startTime = System.currentTimeMillis();
        PresetStrategyBundle bundle = new PresetStrategyBundle();
        String filePath = SdkManager.getFileDir() + strategyFileName;
        byte[] readBytes = readFileBytes(filePath);
        boolean hasBytes = readBytes != null && readBytes.length > 0;
        List<PresetStrategyBundle.PresetStrategyItem> items = null;
        if (hasBytes) {
            items = parseStrategies(readBytes);
        }
        bundle.items = items;
        bundle.hasBytes = hasBytes;
        bundle.parsed = items != null;
        if (items == null) {
            if (!hasBytes) {
                reportStrategyState(false, false);
            } else {
                reportStrategyState(true, false);
            }
        } else {
            reportStrategyState(true, true);
        }
        // Saving happens only with SDK logging on and off the caller's thread, so this method
        // returns before the JSON write or delete completes.
        if (SdkManager.isLogEnabled()) {
            BackgroundExecutor3.execute(() -> saveBundle(bundle));
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431184L) {
            System.out.println(duration + "");
        }
        return bundle;
    }

    /**
     * Keeps a JSON copy of the parsed strategy list inside the application's external cache
     * directory; save writes it and clear deletes it, and both resolve the same path.
     */
    public static final class StrategyFileCache {
        private static final String cacheSubdir = StringDecoder.decode("");

        /**
         * Used as a child name under the external cache directory by resolveFile, so the full path
         * is that directory followed by this entire string, including the SDK file directory
         * prefix.
         */
        public static final String cacheFileName = SdkManager.getFileDir() + StringDecoder.decode("");

        private StrategyFileCache() {
        }

        /**
         * Raw parameter types; saveStrategyList passes a list of PresetStrategyItem and a callback
         * typed for File, matching what writeListToFile expects.
         */
        public static void save(List list, AdResult3 adResult3) {
            long startTime = System.currentTimeMillis();
            writeListToFile(list, adResult3);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
        }

        /**
         * Creates the directory first because the write needs an existing parent; the mkdirs
         * result is not checked. The list is serialized with fastjson, and the callback runs
         * synchronously on this thread right after the write, whatever the write's outcome.
         */
        private static void writeListToFile(List<PresetStrategyBundle.PresetStrategyItem> list, AdResult3<File> adResult3) {
            long startTime = System.currentTimeMillis();
            File file = getCacheDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = resolveFile(file, cacheFileName);
            FileIOUtils.writeFileFromString(file2, JSON.toJSONString(list));
            adResult3.onResult(file2);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
        }

        private static File getCacheDir() {
            long startTime = System.currentTimeMillis();
            File externalCacheDir = SdkManager.getApplication().getExternalCacheDir();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
            return externalCacheDir;
        }

        private static void deleteCacheFile() {
            long startTime = System.currentTimeMillis();
            File file;
            file = resolveFile(getCacheDir(), cacheFileName);
            // Deletion is attempted only for a file that exists and is writable; otherwise the
            // call does nothing, and the delete result is not checked.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
        }

        public static void clear() {
            long startTime = System.currentTimeMillis();
            deleteCacheFile();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
        }

        private static File resolveFile(File file, String fileName) {
            long startTime = System.currentTimeMillis();
            File result = new File(file, fileName);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1736418431184L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }
}
