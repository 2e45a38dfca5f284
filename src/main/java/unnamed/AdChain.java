/*
 * Ad entry that reports its load state and may link to a following entry.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdChain extends AdInfo2 {

    boolean isLoaded();

    @Nullable
    AdInfo2 getNext();
}
