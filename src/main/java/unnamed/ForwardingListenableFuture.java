/*
 * Abstract future wrapper that forwards addListener to whatever delegate() returns, so a subclass
 * overrides only the calls it wants to change. The nested simple variant fixes the delegate when
 * it is built.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;

/**
 * 将方法调用转发到另一个可监听的 Future（{@link #delegate()}）的非最终包装类。
 *
 * <p>扩展此类可以让你重写个别方法的行为。
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
@CanIgnoreReturnValue
public abstract class ForwardingListenableFuture<V extends Object>
        extends ListenableFutureBase<V> implements CancellableFutureWithExecutor<V> {

  /** 获取被委托的 Future。 */
  @Override
  public abstract CancellableFutureWithExecutor<? extends V> delegate();

  @Override
  public void addListener(Runnable listener, Executor exec) {
    // delegate() is looked up on each call, so the target can differ between registrations.
    delegate().addListener(listener, exec);
  }

  /**
   * {@link ForwardingListenableFuture} 的简单版本，在构造时接受被委托的 Future。
   */
  public abstract static class SimpleForwardingListenableFuture<V extends Object>
      extends ForwardingListenableFuture<V> {

    /**
     * Assigned once in the constructor, so delegate() always returns the same future.
     */
    private final CancellableFutureWithExecutor<V> delegateFuture;

    public SimpleForwardingListenableFuture(CancellableFutureWithExecutor<V> delegate) {
      this.delegateFuture = ArgumentChecks.checkNotNull(delegate);
    }

    @Override
    public final CancellableFutureWithExecutor<V> delegate() {
      return delegateFuture;
    }
  }
}
