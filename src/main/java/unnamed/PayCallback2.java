package unnamed;

public interface PayCallback2 {
    default void onError(int p0, String p1) {}
    default void onSuccess() {}
}
