/*
 * Holds a single Kotlin FqName naming kotlin.internal.PlatformDependent. The name is built once,
 * when the class loads, and a static getter returns that same instance.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class PlatformDependentHolder {
    @NotNull
    private static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");

    @NotNull
    public static final FqName getPlatformDependent() {
        return PLATFORM_DEPENDENT;
    }
}
