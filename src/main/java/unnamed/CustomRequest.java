package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A Volley request posting a JSON body and answering JSON. */
public class CustomRequest extends JsonObjectRequest {
    public CustomRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                         NetCallbacks.ConfigListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
