/*
 * Abstract LoadingCache decorator: each loading operation (get, getUnchecked, getAll, apply,
 * refresh) is forwarded unchanged to whatever delegate() returns, and the inherited
 * ForwardingCache covers the plain cache methods. Subclasses override individual methods to add
 * behaviour, and the nested SimpleForwardingLoadingCache fixes the delegate at construction.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ForwardingLoadingCache<K, V> extends ForwardingCache<K, V>
        implements LoadingCache<K, V> {
    /**
     * Narrowed from the superclass return type to LoadingCache, so the forwarding methods below
     * can reach loading calls without a cast; the same object also serves the inherited
     * ForwardingCache methods.
     */
    @Override
    public abstract LoadingCache<K, V> delegate();

    @Override
    public V get(K key) throws ExecutionException {
        return delegate().get(key);
    }

    @Override
    public V getUnchecked(K key) {
        return delegate().getUnchecked(key);
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        return delegate().getAll(keys);
    }

    @Override
    public V apply(K key) {
        // Forwards to the delegate's own apply rather than calling getUnchecked here, so any
        // behaviour the delegate attaches to apply is kept.
        return delegate().apply(key);
    }

    @Override
    public void refresh(K key) {
        delegate().refresh(key);
    }

    /**
     * A simplified version of {@link ForwardingLoadingCache} where subclasses can pass in an already
     * constructed {@link LoadingCache} as the delegate.
     */
    public abstract static class SimpleForwardingLoadingCache<K, V>
            extends ForwardingLoadingCache<K, V> {

        /**
         * Set once in the constructor and returned by the final delegate(), so every forwarded
         * call for the life of this object reaches the same cache.
         */
        private final LoadingCache<K, V> cache;

        public SimpleForwardingLoadingCache(LoadingCache<K, V> delegate) {
            this.cache = Preconditions.checkNotNull(delegate);
        }

        @Override
        public final LoadingCache<K, V> delegate() {
            return cache;
        }
    }
}
