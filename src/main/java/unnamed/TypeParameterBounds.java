/*
 * Represents a Java type parameter as a classifier whose upper bounds come back as a collection
 * annotated non-null.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifier;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterBounds extends JavaClassifier {

    @NotNull
    Collection<JavaClassifierType> getUpperBounds();
}
