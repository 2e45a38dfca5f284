package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Volley's DefaultRetryPolicy (timeout in ms, retries, backoff) under the name CachedJsonRequest uses. */
public class RequestRetryPolicy extends DefaultRetryPolicy {
    public RequestRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
