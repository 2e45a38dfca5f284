/*
 * Abstract forwarding decorator: each override passes its call straight to delegate(), which a
 * subclass supplies. The overrides only narrow return types so callers get SortedSet views and the
 * value comparator.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.Comparator;
import java.util.SortedSet;

import javax.annotation.CheckForNull;

/**
 * Forwards all calls, including the value comparator, to a {@link SortedSetMultimap} delegate.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class SortedSetMultimapDelegate<K, V>
        extends SetMultimapDelegate<K, V> implements SortedSetMultimap<K, V> {

    /**
     * Can return null, as the annotation allows, passing through whatever the delegate reports.
     */
    @CheckForNull
    @Override
    public Comparator<? super V> valueComparator() {
        return delegate().valueComparator();
    }

    @Override
    public SortedSet<V> get(@ParametricNullness K key) {
        return delegate().get(key);
    }

    @Override
    public SortedSet<V> removeAll(@CheckForNull Object key) {
        return delegate().removeAll(key);
    }

    @Override
    public SortedSet<V> replaceValues(
            @ParametricNullness K key, Iterable<? extends V> values) {
        return delegate().replaceValues(key, values);
    }

    /**
     * Re-declared abstract with the narrower type so the forwarding calls above get SortedSet
     * results without casts.
     */
    @Override
    public abstract SortedSetMultimap<K, V> delegate();
}
