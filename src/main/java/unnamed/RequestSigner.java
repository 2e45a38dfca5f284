/*
 * A static hook that takes a JSONObject and returns no value.
 */
package unnamed;

import org.json.JSONObject;

public class RequestSigner {
    public static void sign(JSONObject p0) {}
}
