/*
 * Wraps an AdLoader so that sorted collections order loaders by descending ecpm.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A loader in a sorted set: the higher ecpm first. */
public class SortableLoader implements Comparable<SortableLoader> {
    public final AdLoader loader;

    public SortableLoader(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(SortableLoader other) {
        // The arguments are swapped (other first), so for example ecpm 5.0 sorts before 3.0.
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        // Equal ecpm falls back to identity hashes, so two distinct loaders with the same price
        // usually both stay in a sorted set.
        return byEcpm != 0 ? byEcpm : Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }

    public boolean equals(SortableLoader other) { return other != null && other.loader == loader; }
}
