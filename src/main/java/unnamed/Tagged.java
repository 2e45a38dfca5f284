/*
 * Adds to Keyed a tag string that is annotated as never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Tagged extends Keyed {
    @NotNull
    String getTag();
}
