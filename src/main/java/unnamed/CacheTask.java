package unnamed;

public interface CacheTask {
    default Void doInBackground() { return null; }
    default void onCancel() {}
    default void cancel(boolean p0) {}
    default void clear() {}
    default void get() {}
}
