package unnamed;

import java.util.Comparator;

/** Orders held loaders by ecpm, the highest first. */
public class LoaderPriorityComparator implements Comparator<LoaderHolder> {
    @Override
    public int compare(LoaderHolder a, LoaderHolder b) {
        return Double.compare(b.loader.getEcpm(), a.loader.getEcpm());
    }
}
