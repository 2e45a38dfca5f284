package unnamed;

/** Scheduler of a level manager (AdLoaderFactory4.createWrapper). */
public class DelayedScheduler extends AdScheduler {
    public DelayedScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
