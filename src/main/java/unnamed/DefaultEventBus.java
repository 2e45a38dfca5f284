/*
 * Convenience constructors for EventBus2 that always use the default dispatcher. The bus is named
 * "default" unless an identifier is passed, and it uses the default exception logger unless a
 * handler is passed.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

import java.util.concurrent.Executor;

@ElementTypesAreNonnullByDefault
public class DefaultEventBus extends EventBus2 {
   public DefaultEventBus(final String identifier, final Executor executor) {
      super(identifier, executor, EventDispatcher.defaultDispatcher(), EventBus2.ExceptionLogger.DEFAULT);
   }

   public DefaultEventBus(final Executor executor, final EventExceptionHandler handler) {
      super("default", executor, EventDispatcher.defaultDispatcher(), handler);
   }

   public DefaultEventBus(final Executor executor) {
      super("default", executor, EventDispatcher.defaultDispatcher(), EventBus2.ExceptionLogger.DEFAULT);
   }
}
