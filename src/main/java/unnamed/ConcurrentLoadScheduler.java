package unnamed;

/** Scheduler that loads all loaders of a level at once (AdLoaderManager2.setScheduler sets parallelMode for it). */
public class ConcurrentLoadScheduler extends LoadScheduler {
    public ConcurrentLoadScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
