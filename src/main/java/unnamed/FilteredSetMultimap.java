/*
 * Presents a view of a set-valued multimap filtered by a key predicate, handing both to
 * MultimapBase and narrowing the collections the base returns to Set. The entry view it supplies,
 * EntrySet, adds Set equality and hashing to the base entry collection, which is what lets
 * entries() be returned as a Set.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class FilteredSetMultimap<K, V> extends MultimapBase<K, V> implements SetValuedMultimap<K, V> {
   public FilteredSetMultimap(
      UnfilteredMultimap<K, V> unfiltered, KeyPredicate<? super K> keyPredicate) {
      super(unfiltered, keyPredicate);
   }

   @Override
   public UnfilteredMultimap<K, V> unfiltered() {
      // The cast narrows delegate back to UnfilteredMultimap, the type the constructor passes to
      // the base.
      return (UnfilteredMultimap<K, V>) delegate;
   }

   @Override
   public Set<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
      return (Set<V>) super.replaceValues(key, values);
   }

   @Override
   public Set<V> get(@ParametricNullness K key) {
      return (Set<V>) super.get(key);
   }

   @Override
   public Set<Map.Entry<K, V>> entries() {
      return (Set<Map.Entry<K, V>>) super.entries();
   }

   @Override
   public Set<V> removeAll(@CheckForNull Object key) {
      return (Set<V>) super.removeAll(key);
   }

   @Override
   public Set<Map.Entry<K, V>> createEntries() {
      // EntrySet implements Set, so the cast in entries() holds for the collection created here.
      return new EntrySet();
   }

   public class EntrySet extends MultimapBase<K, V>.EntryCollection implements Set<Map.Entry<K, V>> {
      public EntrySet() {
         super();
      }

      @Override
      public boolean equals(@CheckForNull Object obj) {
         // Set equality ignores order: this view equals any Set holding the same entries. Hashing
         // sums the element hashes, which keeps it consistent with equals.
         return Sets.equalsImpl(this, obj);
      }

      @Override
      public int hashCode() {
         return Sets.hashCodeImpl(this);
      }
   }
}
