package unnamed;

/** The same request listeners as NetCallbacks, as ApiClient3 names them. */
public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    public interface SuccessListener<T> extends NetCallbacks.SuccessListener<T> {
    }

    public interface ConfigListener extends NetCallbacks.ConfigListener {
    }
}
