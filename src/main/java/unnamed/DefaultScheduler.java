package unnamed;

/** Scheduler of a level manager (AdLoaderFactory4.createWrapper). */
public class DefaultScheduler extends AdScheduler {
    public DefaultScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
