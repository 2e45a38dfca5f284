/*
 * One shared sender reached through getInstance; its batch and info sends take a JSON body plus a
 * response listener and an error listener.
 */
package unnamed;

import org.json.JSONObject;

public class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();
    public static RequestSender getInstance() { return INSTANCE; }
    public void sendBatch(JSONObject p0, ApiCallbacks.ResponseListener<JSONObject> p1, ApiCallbacks.ErrorListener p2) {}
    public void sendInfo(JSONObject p0, ApiCallbacks.ResponseListener<JSONObject> p1, ApiCallbacks.ErrorListener p2) {}
}
