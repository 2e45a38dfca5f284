package unnamed;

/** The schedulers AdLoaderFactory4 gives a level manager. */
public class AdScheduler extends LoadScheduler {
    public AdScheduler(AdLoaderManager2 manager) {
        super(manager);
    }
}
