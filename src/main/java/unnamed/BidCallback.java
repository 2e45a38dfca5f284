package unnamed;

/** Answers an asynchronous request: onSuccess with its result, or onFail with the reason. */
public interface BidCallback<T> {
    default void onFail(String p0) {}
    default void onSuccess(T p0) {}
}
