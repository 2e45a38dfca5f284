/*
 * Extends MultimapView with sorted views: each raw Map accessor it redeclares is paired with a
 * SortedMap counterpart keyed by K.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Map;
import java.util.SortedMap;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface SortedMultimapView<K extends Object, V extends Object> extends MultimapView<K, V> {
   @Override
   Map asMap();

   SortedMap<K, V> asSortedMap();

   @Override
   Map keySet();

   SortedMap<K, V> asSortedSetView();

   @Override
   Map asEntryMap();

   /**
    * The values here are MultimapView.ValueEntry wrappers rather than bare V, unlike the other
    * sorted views.
    */
   SortedMap<K, MultimapView.ValueEntry<V>> asSortedEntryMap();

   @Override
   Map toMap();

   SortedMap<K, V> toSortedMap();
}
