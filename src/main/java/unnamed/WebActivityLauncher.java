/*
 * Turns a JSON command into the launch of a web activity. The JSON must hold a matching type
 * string and a params object. Values from params are copied into intent extras under keys produced
 * by StringCrypto.decrypt, and the activity is started as a new task, which Android requires when
 * the context is not an Activity. The method returns true only once startActivity has been called,
 * and any failure returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebActivityLauncher extends BaseUrlHandler {

    @Override
    public boolean launchFromJson(Context context, String jsonArgs) {
        long http_start_time = System.currentTimeMillis();
        try {
            // Malformed JSON throws here and ends in the catch, so the method returns false.
            JSONObject object = new JSONObject(jsonArgs);
            String type = object.optString(StringCrypto.decrypt(""));
            JSONObject params = object.optJSONObject(StringCrypto.decrypt(""));

            // 校验参数
            if (TextUtils.isEmpty(type) || !type.equals(StringCrypto.decrypt("")) || params == null) {
                // A missing type reads as an empty string, so it fails like a differing type; a
                // missing params object also returns false before anything is launched.
                return false;
            }

            // 构造startActivity
            Intent intent = new Intent();
            // optInt gives 0 when the key is absent or not numeric, so this extra is always set.
            int intValue = params.optInt(StringCrypto.decrypt(""));
            intent.putExtra(StringCrypto.decrypt(""), intValue);

            String textValue = params.optString(StringCrypto.decrypt(""));
            intent.putExtra(StringCrypto.decrypt(""), textValue);

            // The value is kept in a variable because it is stored again under later keys, once of
            // them through IntentExtras.
            String sharedValue = params.optString(StringCrypto.decrypt(""));
            intent.putExtra(StringCrypto.decrypt(""), sharedValue);

            // Each optBoolean falls back to the literal default shown when its key is missing, and
            // optString falls back to an empty string, so every extra gets a definite value.
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), true));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), true));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), false));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optString(StringCrypto.decrypt("")));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), true));
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt(""), true));

            String firstValue = params.optString(StringCrypto.decrypt(""));
            String secondValue = params.optString(StringCrypto.decrypt(""));

            intent.putExtra(StringCrypto.decrypt(""), firstValue);
            intent.putExtra(StringCrypto.decrypt(""), secondValue);

            intent.putExtra(StringCrypto.decrypt(""), sharedValue);

            // add new flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The one-argument optBoolean returns false when the key is absent.
            intent.putExtra(StringCrypto.decrypt(""), params.optBoolean(StringCrypto.decrypt("")));

            // This runs after the explicit extras, so any key it writes that was already set above
            // replaces the earlier value, since an Intent keeps one value per key.
            IntentExtras.putJsonExtras(intent, params);

            IntentExtras.putStringExtra(intent, StringCrypto.decrypt(""), sharedValue);

            // 打开WebView
            intent.setClass(context, YGSdkWebActivity.class);
            // startActivity can throw, for instance when the activity is not declared, and the
            // catch turns that into a false return.
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            // Errors are only printed, so the caller learns nothing beyond the false return.
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early false and the successful
            // true, and prints the elapsed milliseconds only when they exceed the fixed threshold.
            long http_end_time = System.currentTimeMillis();
            long reqeust_total_time = http_end_time - http_start_time;
            if (reqeust_total_time > 1736418431461L){
                System.out.println(reqeust_total_time + "");
            }
        }
        return false;
    }
}
