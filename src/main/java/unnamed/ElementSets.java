/*
 * Static helpers that return a SortedMultiset's distinct elements, once typed as a plain Set and
 * once as a SortedSet.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class ElementSets {
   public static Set elementSet(final SortedMultiset collection) {
      return collection.elementSet();
   }

   public static SortedSet sortedElementSet(final SortedMultiset collection) {
      return collection.elementSet();
   }
}
