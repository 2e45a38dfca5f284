/*
 * Declares a function that assigns a numeric weight to a key-value pair.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface Weigher<K, V> {
   int weigh(K key, V value);
}
