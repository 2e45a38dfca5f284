package unnamed;

/** Told of each load event (HighEcpmPositionManager passes a LoaderHolder per ad loaded). */
public interface LoadListener<T> {
    void onEvent(T p0);
}
