package unnamed;

/** The request listeners of the SDK's JSON API calls: the same Volley listeners as NetCallbacks. */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    public interface ResponseListener<T> extends ResponseCallbacks.SuccessListener<T> {
    }

    public interface ErrorListener extends ResponseCallbacks.ConfigListener {
    }
}
