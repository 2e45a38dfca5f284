package unnamed;

public interface BidCallback {
    default void onFail(String p0) {}
    default void onSuccess(Object p0) {}
}
