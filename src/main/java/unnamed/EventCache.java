package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Sends the ad-failure events of EventTracker4 to the SDK's stat server. That server can't be had
 * here, so each upload answers with an error.
 */
public class EventCache {
    private final Context context;

    public EventCache(Context context) {
        this.context = context;
    }

    public void uploadFailure(int eventCode, String slotId, String adType, String requestId, String extra,
                              Response.Listener<JSONObject> success, Response.ErrorListener error) {
        error.onErrorResponse(new VolleyError("the SDK stat server is not available"));
    }
}
