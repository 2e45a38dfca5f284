package unnamed;

/** Result of an ad network SDK's start: onResult when it is up, fail with the reason when not. */
public interface InitCallback {
    void onResult(boolean success, String message);

    default void fail(boolean sdkEnd, String message) {
        onResult(false, message);
    }
}
