package unnamed;

/** Scheduler that loads all loaders of a level at once (AdLoaderManager2.setScheduler sets parallelMode for it). */
public class BatchLoadScheduler extends LoadScheduler {
    public BatchLoadScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
