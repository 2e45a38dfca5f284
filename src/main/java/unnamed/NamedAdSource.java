/*
 * A Kotlin-reflect Java element that also exposes a non-null Name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.name.Name;
import org.jetbrains.annotations.NotNull;

public interface NamedAdSource extends JavaElement { // kotlin-reflect's JavaElement, written BaseElement here
    @NotNull
    Name getName();
}
