package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Collects runnables with their executors and runs them once the queue is drained.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class SerialExecutor {
  private static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());

  /** Whether the queue has already been drained. */
  @GuardedBy("this")
  private boolean running;

  /**使用链表来保存需要执行的 runnable **/
  @CheckForNull @GuardedBy("this") private QueuedRunnable queueHead;

  private static void executeSafely(Runnable runnable, Executor executor) {
    try {
      executor.execute(runnable);
    } catch (RuntimeException e) {
      // Log it and keep going. We only catch RuntimeException so that Errors propagate up.
      LOGGER.log(
          Level.SEVERE,
          "RuntimeException while executing runnable " + runnable + " with executor " + executor,
          e);
    }
  }

  /**
   * Adds a runnable and executor to the end of the queue.
   */
  public void execute(Runnable runnable, Executor executor) {
    Checks.checkNotNull(runnable, "Runnable was null.");
    Checks.checkNotNull(executor, "Executor was null.");

    // Queue it until the queue has been drained; afterwards run it right away.
    synchronized (this) {
      if (!running) {
        queueHead = new QueuedRunnable(runnable, executor, queueHead);
        return;
      }
    }
    executeSafely(runnable, executor);
  }

  /** Executes the runnables in the queue until it is empty. */
  public void drainQueue() {
    QueuedRunnable old;
    QueuedRunnable temp;
    QueuedRunnable result;

    // The lock is not held while the runnables are executed.
    synchronized (this) {
      // If the queue was already drained, then leave.
      if (running) {
        return;
      }
      running = true;
      old = queueHead;
      queueHead = null;
    }
    // 反转链表，按添加顺序执行
    result = null;
    while (old != null) {
      temp = old;
      old = old.next;
      temp.next = result;
      result = temp;
    }
    // 遍历链表
    while (result != null) {
      executeSafely(result.runnable, result.executor);
      result = result.next;
    }
  }

  /**
   * 任务
   */
  public static final class QueuedRunnable {
    public final Runnable runnable;
    public final Executor executor;
    @CheckForNull public QueuedRunnable next;

    public QueuedRunnable(Runnable runnable, Executor executor, @CheckForNull QueuedRunnable next) {
      this.runnable = runnable;
      this.executor = executor;
      this.next = next;
    }
  }
}
