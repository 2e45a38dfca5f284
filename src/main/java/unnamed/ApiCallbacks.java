package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Request listeners of the SDK's JSON API calls; callers override onSuccess / onError or Volley's names. */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    public abstract static class ResponseListener<T> implements Response.Listener<T> {
        public void onSuccess(T response) {
        }

        @Override
        public void onResponse(T response) { onSuccess(response); }
    }

    public abstract static class ErrorListener implements Response.ErrorListener {
        public void onError(VolleyError error) {
        }

        @Override
        public void onErrorResponse(VolleyError error) { onError(error); }
    }
}
