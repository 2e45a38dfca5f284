/*
 * Runs runnables, callables and proxied interface calls on a supplied ExecutorService, waiting for
 * each result up to a positive timeout. Each entry point validates its arguments, submits the
 * task, then waits through Future.get or FutureWaiter.getUninterruptibly. On timeout it cancels
 * the task with interruption. Failures arrive as ExecutionException and are rethrown as the task's
 * own exception or wrapped in ExecutionError, UncheckedExecutionException or ExecutionException.
 * newProxy builds a dynamic proxy that sends every interface call through callInternal, waiting
 * interruptibly only for methods that declare InterruptedException.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.google.common.util.concurrent.UncheckedTimeoutException;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.CheckForNull;

/**
 * Implementation of {@link TimeLimiter} which delegates to an {@link ExecutorService}.
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class ExecutorTimeLimiter implements TimeLimiter {

  /**
   * Throws the cause of {@code e} without merging stack traces.
   *
   * @param combineStackTraces whether to merge stack traces of {@code e} and its cause
   */
  public static Exception unwrapException(Exception e, boolean combineStackTraces) throws Exception {
    // rethrowCause never returns normally, so this always throws; the Exception return type lets
    // callers write throw unwrapException(e, false) and satisfy the compiler.
    return rethrowCause(e, combineStackTraces);
  }

  /**
   * Used by every proxied call. A task failure is rethrown as its own cause with stack traces
   * joined, and a timeout cancels the task and becomes the unchecked UncheckedTimeoutException,
   * which can leave proxied interface methods that declare no TimeoutException.
   */
  private <T> T callInternal(
      Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit, boolean amInterruptible)
      throws Exception {
    Checks.checkNotNull(callable);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);
    Future<T> future = executor.submit(callable);

    try {
      if (amInterruptible) {
        try {
          return future.get(timeoutDuration, timeoutUnit);
        } catch (InterruptedException e) {
          // Cancelling with true interrupts the worker, so the task is not left running after the
          // caller was interrupted.
          future.cancel(true);
          throw e;
        }
      } else {
        return FutureWaiter.getUninterruptibly(future, timeoutDuration, timeoutUnit);
      }
    } catch (ExecutionException e) {
      throw rethrowCause(e, true);
    } catch (TimeoutException e) {
      future.cancel(true);
      throw new UncheckedTimeoutException(e);
    }
  }

  private static <T> T createProxy(Class<T> interfaceType, InvocationHandler asUserInvocationHandler) {
    return interfaceType.cast(
        Proxy.newProxyInstance(
            interfaceType.getClassLoader(),
            new Class[] {interfaceType},
            asUserInvocationHandler));
  }

  private final ExecutorService executor;

  /**
   * Always throws: an Error becomes ExecutionError and any other cause, checked or not, becomes
   * UncheckedExecutionException, since the runnable variants declare no ExecutionException.
   */
  private void propagate(Throwable e) {
    if (e instanceof Error) {
      throw new ExecutionError((Error) e);
    } else {
      throw new UncheckedExecutionException(e);
    }
  }

  private ExecutorTimeLimiter(ExecutorService executor) {
    this.executor = Checks.checkNotNull(executor);
  }

  /**
   * Returns an ExecutorTimeLimiter that creates tasks on the provided executor.
   *
   * @param executor thread pool used for executing all method calls
   */
  public static ExecutorTimeLimiter create(ExecutorService executor) {
    return new ExecutorTimeLimiter(executor);
  }

  @Override
  public void runWithTimeout(
      Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, InterruptedException {
    Checks.checkNotNull(runnable);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);

    Future<?> future = executor.submit(runnable);
    try {
      future.get(timeoutDuration, timeoutUnit);
    } catch (InterruptedException | TimeoutException e) {
      future.cancel(true);
      throw e;
    } catch (ExecutionException e) {
      propagate(e.getCause());
      // Never reached because propagate always throws; it tells the compiler the catch block does
      // not fall through.
      throw new AssertionError();
    }
  }

  @CanIgnoreReturnValue
  @Override
  public <T> T callWithTimeout(Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, InterruptedException, ExecutionException {
    Checks.checkNotNull(callable);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);

    Future<T> future = executor.submit(callable);
    try {
      return future.get(timeoutDuration, timeoutUnit);
    } catch (InterruptedException | TimeoutException e) {
      future.cancel(true);
      throw e;
    } catch (ExecutionException e) {
      throwExecutionException(e.getCause());
      throw new AssertionError();
    }
  }

  /**
   * Always throws: only a checked cause stays an ExecutionException, so callers of callWithTimeout
   * can catch checked task failures apart from Errors and RuntimeExceptions.
   */
  private void throwExecutionException(Throwable cause) throws ExecutionException {
    if (cause instanceof Error) {
      throw new ExecutionError((Error) cause);
    } else if (cause instanceof RuntimeException) {
      throw new UncheckedExecutionException(cause);
    } else {
      throw new ExecutionException(cause);
    }
  }

  @Override
  public void runUninterruptiblyWithTimeout(
      Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit) throws TimeoutException {
    Checks.checkNotNull(runnable);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);

    Future<?> future = executor.submit(runnable);
    try {
      // This method declares no InterruptedException, so a timeout is the only path that cancels
      // the task.
      FutureWaiter.getUninterruptibly(future, timeoutDuration, timeoutUnit);
    } catch (TimeoutException e) {
      future.cancel(true);
      throw e;
    } catch (ExecutionException e) {
      propagate(e.getCause());
      throw new AssertionError();
    }
  }

  @Override
  public <T> T newProxy(
      final T target, Class<T> interfaceType, final long timeoutDuration, final TimeUnit timeoutUnit) {
    Checks.checkNotNull(target);
    Checks.checkNotNull(interfaceType);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);
    Checks.checkArgument(interfaceType.isInterface(), "interfaceType must be an interface type");
    // Computed once per proxy and captured by the handler, so each invocation only does a set
    // lookup.
    final Set<Method> interruptibleMethods = getInterruptibleMethods(interfaceType);

    InvocationHandler handler =
        new InvocationHandler() {
          @CheckForNull
          @Override
          public Object invoke(Object unused, final Method method,  @CheckForNull  final Object[] args)
              throws Throwable {
            Callable<Object> callable =
                new Callable<Object>() {
                  @CheckForNull
                  @Override
                  public Object call() throws Exception {
                    try {
                      // Reflection wraps anything the target throws in InvocationTargetException;
                      // unwrapping here without merging traces makes the target's own exception
                      // the cause the executor reports.
                      return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                      throw unwrapException(e, false);
                    }
                  }
                };
            // For example, an interface method declared throws InterruptedException waits
            // interruptibly and is cancelled on interrupt, while a method without that clause uses
            // the uninterruptible wait.
            return callWithOptionalTimeout(
                ExecutorTimeLimiter.this,
                callable,
                timeoutDuration,
                timeoutUnit,
                interruptibleMethods.contains(method));
          }
        };
    return createProxy(interfaceType, handler);
  }

  @CanIgnoreReturnValue
  @Override
  public <T> T callUninterruptiblyWithTimeout(
      Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, ExecutionException {
    Checks.checkNotNull(callable);
    Checks.checkNotNull(timeoutUnit);
    checkTimeout(timeoutDuration);

    Future<T> future = executor.submit(callable);
    try {
      return FutureWaiter.getUninterruptibly(future, timeoutDuration, timeoutUnit);
    } catch (TimeoutException e) {
      future.cancel(true);
      throw e;
    } catch (ExecutionException e) {
      throwExecutionException(e.getCause());
      throw new AssertionError();
    }
  }

  private static boolean declaresInterruptedException(Method interfaceMethod) {
    Class<?>[] exceptionTypes = interfaceMethod.getExceptionTypes();
    for (Class<?> type : exceptionTypes) {
      // Only an exact match counts, so a method that declares just throws Exception is not treated
      // as interruptible.
      if (type == InterruptedException.class) {
        return true;
      }
    }
    return false;
  }

  private static void checkTimeout(long timeoutDuration) {
    // Zero and negative durations are rejected, with the offending value placed in the message.
    Checks.checkArgument(timeoutDuration > 0, "timeout must be positive: %s", timeoutDuration);
  }

  /**
   * Returns the methods with "throws InterruptedException" in the given class.
   */
  private static Set<Method> getInterruptibleMethods(Class<?> target) {
    Set<Method> set = Sets.畅畅转想转玩想玩();
    // For an interface, getMethods includes public methods inherited from superinterfaces, so
    // inherited interruptible methods are found too.
    for (Method method : target.getMethods()) {
      if (declaresInterruptedException(method)) {
        set.add(method);
      }
    }
    return set;
  }

  /**
   * Calls {@code callable} with a timeout, waiting interruptibly only if {@code amInterruptible}
   * is true.
   */
  public static Object callWithOptionalTimeout(
      ExecutorTimeLimiter timeLimiter,
      Callable<Object> callable,
      long timeoutDuration,
      TimeUnit timeoutUnit,
      boolean amInterruptible)
      throws Exception {
    // A static route into the private callInternal, used by the proxy handler.
    return timeLimiter.callInternal(callable, timeoutDuration, timeoutUnit, amInterruptible);
  }

  /**
   * Throws the cause of the given exception, optionally with the stack trace of {@code e} appended
   * to it; throws {@code e} itself if there is no cause or it is neither an Exception nor an Error.
   */
  private static Exception rethrowCause(Exception e, boolean combineStackTraces) throws Exception {
    Throwable cause = e.getCause();
    if (cause == null) {
      throw e;
    }
    if (combineStackTraces) {
      // Replaces cause's stack trace in place with the ArrayUtils.concat result of its own frames
      // and e's.
      StackTraceElement[] combined =
          ArrayUtils.concat(cause.getStackTrace(), e.getStackTrace(), StackTraceElement.class);
      cause.setStackTrace(combined);
    }
    if (cause instanceof Exception) {
      throw (Exception) cause;
    } else if (cause instanceof Error) {
      throw (Error) cause;
    } else {
      // A cause that is neither Exception nor Error cannot be thrown as the declared Exception, so
      // e itself is thrown instead.
      throw e;
    }
  }
}
