/*
 * Builds an uncaught-exception handler that logs the throwable and its thread at SEVERE through
 * java.util.logging, then ends the process with exit status 1. The Runtime is passed to the
 * constructor, so a caller can supply a different Runtime object.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class UncaughtExceptionHelper {
    private UncaughtExceptionHelper() {}

    public static Thread.UncaughtExceptionHandler createExitingHandler() {
        return new UncaughtExceptionHelper.ExitingUncaughtExceptionHandler(Runtime.getRuntime());
    }

    @VisibleForTesting
    public static final class ExitingUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private static final Logger logger = Logger.getLogger(UncaughtExceptionHelper.ExitingUncaughtExceptionHandler.class.getName());
        /**
         * The exit in uncaughtException is called on this Runtime rather than on
         * Runtime.getRuntime().
         */
        private final Runtime runtime;

        public ExitingUncaughtExceptionHandler(Runtime runtime) {
            this.runtime = runtime;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // If logging throws, both exception messages go to stderr instead; the finally block
            // still calls exit whichever path is taken.
            try {
                // Locale.ROOT keeps the text independent of the default locale, and %s prints the
                // thread's toString.
                logger.log(Level.SEVERE, String.format(Locale.ROOT, "Caught an exception in %s.  Shutting down.", t), e);
            } catch (Throwable errorInLogging) {
                System.err.println(e.getMessage());
                System.err.println(errorInLogging.getMessage());
            } finally {
                this.runtime.exit(1);
            }

        }
    }
}
