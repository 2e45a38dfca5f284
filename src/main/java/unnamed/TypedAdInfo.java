/*
 * Extends AdInfo2 with a type that may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface TypedAdInfo extends AdInfo2 {
    @Nullable
    PrimitiveType getType();
}
