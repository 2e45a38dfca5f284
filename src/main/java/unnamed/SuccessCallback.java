/*
 * onSuccess has an empty default body, so implementers may leave it out.
 */
package unnamed;

public interface SuccessCallback {
    default void onSuccess(Object p0) {}
}
