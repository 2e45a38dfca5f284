/*
 * Declares a collection that keeps a count of occurrences for each distinct element. It adds
 * count-aware add, remove and setCount operations to the Collection contract, and entrySet pairs
 * each distinct element with its count through CountedCollectionEntry.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CompatibleWith;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface CountedCollection<E> extends Collection<E> {

    @CanIgnoreReturnValue
    @Override
    boolean add(@ParametricNullness E element);

    @CanIgnoreReturnValue
    int add(@ParametricNullness E element, int occurrences);

    @Override
    boolean contains(@CheckForNull Object element);

    @Override
    boolean containsAll(Collection<?> elements);

    int count(@CompatibleWith("E") @CheckForNull Object element);

    Set<E> elementSet();

    Set<CountedCollectionEntry<E>> entrySet();

    @Override
    boolean equals(@CheckForNull Object object);

    @Override
    int hashCode();

    @Override
    Iterator<E> iterator();

    @CanIgnoreReturnValue
    @Override
    boolean remove(@CheckForNull Object element);

    @CanIgnoreReturnValue
    int remove(@CompatibleWith("E") @CheckForNull Object element, int occurrences);

    @CanIgnoreReturnValue
    @Override
    boolean removeAll(Collection<?> elementsToRemove);

    @CanIgnoreReturnValue
    @Override
    boolean retainAll(Collection<?> elementsToRetain);

    @CanIgnoreReturnValue
    int setCount(@ParametricNullness E element, int newCount);

    /**
     * Conditional form: it takes the expected current count as well as the new count, and returns
     * a boolean rather than an int.
     */
    @CanIgnoreReturnValue
    boolean setCount(@ParametricNullness E element, int oldCount, int newCount);

    @Override
    int size();

    @Override
    String toString();

    /**
     * Entry type for entrySet(), exposing one element together with its count.
     */
    interface CountedCollectionEntry<E> {

        @Override
        boolean equals(@CheckForNull Object object);

        int getCount();

        @ParametricNullness
        E getElement();

        @Override
        int hashCode();

        @Override
        String toString();
    }
}
