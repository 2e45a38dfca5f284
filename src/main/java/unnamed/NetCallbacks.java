package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The request listeners of the ad SDK's network layer (Volley's Listener/ErrorListener under its own names). */
public final class NetCallbacks {
    private NetCallbacks() {
    }

    /** Success: handleResponse is the one method to implement; onResponse and onSuccess hand on to it. */
    public interface SuccessListener<T> extends Response.Listener<T> {
        void handleResponse(T response);

        @Override
        default void onResponse(T response) { handleResponse(response); }

        default void onSuccess(T response) { handleResponse(response); }
    }

    /** Failure: onError is the one method to implement; Volley's onErrorResponse hands on to it. */
    public interface ConfigListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) { onError(error); }
    }

    public interface ErrorListener extends ConfigListener {
    }
}
