package unnamed;

import org.json.JSONObject;

public class CallbackContract {

    /** The outcome of a request: success, the server's code and message, and the data it returned. */
    public interface ResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
