package unnamed;

/** Scheduler of a level manager (AdLoaderFactory4.createWrapper). */
public class TimedScheduler extends AdScheduler {
    public TimedScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
