/*
 * Defines a Future whose completion can also be observed by registering listeners that run on a
 * caller-chosen executor.
 */
package unnamed;

import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

@DoNotMock("Use the methods in Futures (like immediateFuture) or SettableFuture")
public interface CancellableFutureWithExecutor<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
