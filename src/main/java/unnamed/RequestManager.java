package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The ad SDK's client for its reward cooldown requests. That server can't be had here (see ApiClient), so every
 * call answers with an error through its error listener.
 */
public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    private static void fail(Response.ErrorListener error) {
        if (error != null) error.onErrorResponse(new VolleyError("the SDK server is not available"));
    }

    public void request(String jsonData, Response.Listener<JSONObject> success, Response.ErrorListener error) { fail(error); }

    public void requestWithReport(String cooldownSeconds, String jsonData, Response.Listener<JSONObject> success,
                                  Response.ErrorListener error) { fail(error); }
}
