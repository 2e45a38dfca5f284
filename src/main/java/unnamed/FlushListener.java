/*
 * Queue and flush hooks that all default to no-ops, so implementers override only what they need.
 */
package unnamed;

import org.json.JSONObject;

public interface FlushListener {
    default void enqueue(String p0, JSONObject p1) {}
    default void flush() {}
    default void flushNow() {}
    default void run() {}
    default void schedule(int p0) {}
    default void onFlush(int p0) {}
}
