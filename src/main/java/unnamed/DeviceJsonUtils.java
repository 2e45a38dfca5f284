/*
 * Static helpers that normalize the device manufacturer name, merge JSON objects, build device and
 * app descriptions for DeviceTracker, and pick one of two ints depending on whether a selector is
 * 0 or 2. The upload methods read identifiers from SdkManager into a fresh JSONObject on each
 * call. uploadDeviceInfo hands its object to track, while uploadAppInfo and sendJson hand theirs
 * to cacheData. Most methods swallow exceptions, so callers get a partial or unchanged result
 * rather than an error.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJsonUtils {
    // Maps known manufacturer names to their canonical form
    public static String getManufacturer() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = Build.MANUFACTURER;
        String str2;
        if (str == null) {
            str2 = StringDecoder.decode("");
        } else {
            str2 = str.trim();
        }
        // Starts as the trimmed name, so an empty, unmatched or failing comparison still returns
        // it; a null MANUFACTURER yields the decoded fallback instead.
        String result = str2;
        try {
            if (!TextUtils.isEmpty(str2)) {
                // The comparisons ignore case, so a trimmed value that differs from a listed name
                // only in letter case is still mapped.
                if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                    result = StringDecoder.decode("");
                } else if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                    result = StringDecoder.decode("");
                } else if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                    result = StringDecoder.decode("");
                }
            }
        } catch (Exception unused) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return result;
    }

    /**
     * Copies every key of the first object into the second, first removing a key of the second
     * that equals it ignoring case. For example, merging source {"Name":1} into {"name":0,"age":2}
     * leaves {"age":2,"Name":1}, keeping the source's spelling.
     */
    public static void mergeJsonCaseInsensitive(JSONObject jSONObject, JSONObject jSONObject2) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Iterator<String> keys2 = jSONObject2.keys();
                while (true) {
                    if (!keys2.hasNext()) {
                        break;
                    }
                    String next2 = keys2.next();
                    // Empty source keys never match, so they are put without removing anything;
                    // the break stops at the first case-insensitive match, so only one target key
                    // is dropped per source key.
                    if (!TextUtils.isEmpty(next) && next.toLowerCase().equals(next2.toLowerCase())) {
                        jSONObject2.remove(next2);
                        break;
                    }
                }
                // Runs whether or not a match was found; any exception ends the merge with the
                // earlier keys already copied.
                jSONObject2.put(next, jSONObject.get(next));
            }
        } catch (Exception unused) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Copies each source key into the target, overwriting only keys with identical spelling; a
     * null source returns early with the target untouched, and a failure stops the copy partway.
     */
    public static void mergeJson(JSONObject jSONObject, JSONObject jSONObject2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (jSONObject == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1736418431557L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject2.put(next, jSONObject.get(next));
            }
        } catch (Exception unused) {
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1736418431557L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    public static void uploadDeviceInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), SdkManager.getAppKey());
            jSONObject.put(StringDecoder.decode(""), SdkManager.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), AppPackageHelper.getAppName(SdkManager.getApplication()));
            // Reached only if all three puts succeed; a JSONException skips tracking entirely.
            DeviceTracker.getInstance().track(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static void uploadAppInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), SdkManager.getAppKey());
            jSONObject.put(StringDecoder.decode(""), SdkManager.getAppKey());
            jSONObject.put(StringDecoder.decode(""), SdkManager.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), SdkManager.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jSONObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the object is cached even after a failed put, holding only the
        // fields added before the failure.
        DeviceTracker.getInstance().cacheData(jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static void sendJson(JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        // Caches the caller's object as given, with no fields added, through the same cacheData
        // path as uploadAppInfo.
        DeviceTracker.getInstance().cacheData(jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns i2 when i is 0 or 2 and i3 otherwise; for example (2, 5, 9) gives 5 and (1, 5, 9)
     * gives 9.
     */
    public static int chooseIfZeroOrTwo(int i, int i2, int i3) {
        long currentTimeMillis = System.currentTimeMillis();
        int i4 = (i == 0 || i == 2) ? i2 : i3;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return i4;
    }

    /**
     * Mirror of chooseIfZeroOrTwo: (2, 5, 9) gives 9 and (1, 5, 9) gives 5.
     */
    public static int chooseUnlessZeroOrTwo(int i, int i2, int i3) {
        long currentTimeMillis = System.currentTimeMillis();
        int i4 = (i == 0 || i == 2) ? i3 : i2;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418431557L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return i4;
    }
}
