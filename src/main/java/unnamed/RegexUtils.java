/*
 * Static helpers for converting between null and empty strings, formatting numbers, looking up
 * enum constants, and compiling regular expressions. Compilation goes through one PatternCompiler
 * chosen when the class loads, and the default compiler wraps java.util.regex.Pattern.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.Enums;
import com.google.common.base.JdkPattern;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class RegexUtils {
   private static final Logger logger = Logger.getLogger(RegexUtils.class.getName());
   private static final PatternCompiler compiler = createDefaultCompiler();

   private RegexUtils() {
   }

   private static PatternCompiler createDefaultCompiler() {
      return new JdkPatternCompiler();
   }

   public static String formatSignificant(double d) {
      // %.4g keeps four significant digits, and Locale.ROOT fixes the decimal separator as a dot
      // whatever the device locale; for example, 3.14159 becomes "3.142".
      return String.format(Locale.ROOT, "%.4g", d);
   }

   public static ValueWrapper unwrap(ValueWrapper wrapper) {
      return wrapper.getValue();
   }

   public static long currentNanos() {
      return System.nanoTime();
   }

   @CheckForNull
   public static String nullIfEmpty(@CheckForNull String s) {
      // Maps both null and "" to null and returns any other string unchanged.
      return isNullOrEmpty(s) ? null : s;
   }

   public static boolean isAvailable() {
      return compiler.isAvailable();
   }

   private static void logLoadFailure(ServiceConfigurationError e) {
      logger.log(
         Level.WARNING, "Error loading regex compiler, falling back to next option", e);
   }

   public static CompiledPattern compile(String s) {
      // Null is rejected here, before it reaches the compiler.
      Preconditions.checkNotNull(s);
      return compiler.compile(s);
   }

   public static <T extends Enum<T>> Optional<T> getEnumIfPresent(Class<T> c, String s) {
      WeakReference<? extends Enum<?>> ref =
         Enums.getEnumConstants(c).get(s);
      // The lookup is an exact, case-sensitive match on the constant name. An unknown name yields
      // absent, and c.cast checks the found constant against c.
      return ref == null ? Optional.absent() : Optional.of((T) c.cast(ref.get()));
   }

   public static boolean isNullOrEmpty(@CheckForNull String s) {
      return s == null || s.isEmpty();
   }

   public static void init() {
   }

   public static String emptyIfNull(@CheckForNull String s) {
      // The inverse of nullIfEmpty: null becomes "" and any other string is returned as is.
      return s == null ? "" : s;
   }

   public static final class JdkPatternCompiler implements PatternCompiler {
      private JdkPatternCompiler() {
      }

      @Override
      public CompiledPattern compile(String s) {
         return new JdkPattern(Pattern.compile(s));
      }

      @Override
      public boolean isAvailable() {
         // The JDK regex engine is built in, so this compiler always reports itself available.
         return true;
      }
   }
}
