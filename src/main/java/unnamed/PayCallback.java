package unnamed;

/**
 * A pay dialog's "open" (pay) button: PayManager passes what to pay next. The dialogs call it onOpen.
 */
public interface PayCallback {
    void onPay();

    default void onOpen() {
        onPay();
    }
}
