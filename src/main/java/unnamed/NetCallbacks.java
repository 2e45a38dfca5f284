package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The request listeners of the ad SDK's network layer: Volley's Listener/ErrorListener, with the SDK's other names for them. */
public final class NetCallbacks {
    private NetCallbacks() {
    }

    /** Success: Volley's onResponse is the one method to implement; onSuccess and handleResponse hand on to it. */
    public interface SuccessListener<T> extends Response.Listener<T> {
        default void onSuccess(T response) { onResponse(response); }

        default void handleResponse(T response) { onResponse(response); }
    }

    /** Failure: Volley's onErrorResponse is the one method to implement; onError hands on to it. */
    public interface ConfigListener extends Response.ErrorListener {
        default void onError(VolleyError error) { onErrorResponse(error); }

        default void onFail(VolleyError error) { onErrorResponse(error); }
    }

    public interface ErrorListener extends ConfigListener {
    }
}
