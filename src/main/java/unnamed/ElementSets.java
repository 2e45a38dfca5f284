package unnamed;

import java.util.Set;
import java.util.SortedSet;

public final class ElementSets {
   public static Set elementSet(final SortedElementCollection collection) {
      return collection.elementSet();
   }

   public static SortedSet sortedElementSet(final SortedElementCollection collection) {
      return collection.elementSet();
   }
}
