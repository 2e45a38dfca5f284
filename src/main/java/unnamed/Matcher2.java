package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Matcher2 {
    boolean matches(@NotNull AdData piece, @NotNull AdData me);
}
