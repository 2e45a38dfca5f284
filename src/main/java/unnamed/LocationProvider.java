/*
 * Supplies an optional file location; implementations may return null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface LocationProvider {
    @Nullable
    FileLocation getLocation();
}
