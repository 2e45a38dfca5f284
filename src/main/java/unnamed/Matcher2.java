/*
 * Declares a single predicate that compares two type constructors for a match.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import org.jetbrains.annotations.NotNull;

public interface Matcher2 {
    boolean matches(@NotNull TypeConstructor piece, @NotNull TypeConstructor me);
}
