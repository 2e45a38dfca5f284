package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedAdSource extends BaseElement {
    @NotNull
    Name getName();
}
