package unnamed;

/** A download's message handed to TaskDispatcher for delivery on the main thread (or directly, or off it). */
public interface Task2 {
    /** Delivers the message to the download's listener. */
    void deliver();

    /** True when the message must be delivered on the calling thread at once. */
    boolean shouldDeliverDirectly();

    /** True for the block-completed message, which is delivered on a background executor. */
    boolean isBlockCompleted();
}
