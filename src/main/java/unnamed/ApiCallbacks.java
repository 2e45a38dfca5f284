package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Request listeners of the SDK's JSON API calls (Volley's Listener/ErrorListener, with the SDK's names too). */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    /** Success: onSuccess is the one method to implement; Volley's onResponse hands on to it. */
    public interface ResponseListener<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) { onSuccess(response); }
    }

    /** Failure: Volley's onErrorResponse is the one method to implement; onError hands on to it. */
    public interface ErrorListener extends Response.ErrorListener {
        default void onError(VolleyError error) { onErrorResponse(error); }
    }
}
