/*
 * Read-only description of a Java class for Kotlin reflection, covering its members, supertypes,
 * nesting, type parameters, modifiers and kind flags such as enum, record, annotation or sealed.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.*;
import kotlin.reflect.jvm.internal.impl.name.*;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JavaClassModel extends JavaNamedElement, JavaAnnotationOwner, JavaModifierListOwner {

  @NotNull
  Collection<JavaConstructor> getConstructors();

  @NotNull
  Collection<JavaField> getFields();

  @NotNull
  Collection<JavaClassifierType> getSupertypes();

  boolean isSealed();

  @NotNull
  Collection<JavaClassModel> getInnerClasses();

  /**
   * Nullable, so callers must handle a class that reports no enclosing class.
   */
  @Nullable
  JavaClassModel getOuterClass();

  boolean isAbstract();

  boolean isFinal();

  @NotNull
  Collection<Name> getTypeParameters();

  @NotNull
  Collection<JavaMethod> getMethods();

  /**
   * Nullable; callers must handle an absent origin kind.
   */
  @Nullable
  LightClassOriginKind getOriginKind();

  @NotNull
  Collection<JavaClassifierType> getAllSupertypes();

  boolean isEnum();

  boolean isRecord();

  /**
   * Returned as an FqName rather than a path, and may be null.
   */
  @Nullable
  FqName getSourceFile();

  boolean isAnnotation();
}
