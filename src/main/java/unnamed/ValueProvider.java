/*
 * A BaseProvider that also supplies one value, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueProvider extends BaseProvider {
    @Nullable
    Object getValue();
}
