/*
 * Builds the request body from body or params, then decodes the response bytes into a JSONObject,
 * reporting any failure as a ParseError.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A Volley request that posts a body (the params as JSON when no body is given) and answers a JSON object. */
public class JsonRequest2 extends JsonRequest<JSONObject> {
    public JsonRequest2(int method, String url, JSONObject params, String body,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeout) {
        // A non-null body is sent as it is; otherwise the JSON text of params is sent, and no body
        // when both are null.
        super(method, url, body != null ? body : (params == null ? null : params.toString()), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Undecodable bytes and invalid JSON both end here, so the error listener gets a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
