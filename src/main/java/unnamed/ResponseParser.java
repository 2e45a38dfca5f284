package unnamed;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/** Reads the SDK's server answers: cache headers of a response, and the config-upload results. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    public static ErrorInfo2 parseResult(JSONObject object) {
        return ErrorInfo2.from(object);
    }

    public static ConfigResponse parseResponse(JSONObject object) {
        return ConfigResponse.from(object);
    }
}
