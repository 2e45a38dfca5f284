package unnamed;

import java.util.Observable;

/** The waterfall's observable (AdManager2.notifier): each event it sends reaches its observers (AdLoaderManager2). */
public class AdObservable extends Observable {
    public void notifyObservers(AdEvent event) {
        setChanged();
        super.notifyObservers(event);
    }
}
